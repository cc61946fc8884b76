package com.naver.nelo.sdk.android

/**
 * What the crash handler does with an uncaught exception: send it at once (SILENT), ask the user
 * first (DIALOG), or only hand it on (NONE).
 */
enum class CrashReportMode {
    SILENT, DIALOG, NONE
}
