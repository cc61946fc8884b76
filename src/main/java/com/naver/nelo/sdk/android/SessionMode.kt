package com.naver.nelo.sdk.android

/**
 * How a session (init) log is sent: SEND_WITH_SAVE marks it as saved.
 */
enum class SessionMode {
    SEND_WITHOUT_SAVE, SEND_WITH_SAVE
}
