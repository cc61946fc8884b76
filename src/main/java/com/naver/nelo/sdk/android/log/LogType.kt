/*
 * Log categories, each with a numeric code: NORMAL is 1 and CRASH is 2.
 */
package com.naver.nelo.sdk.android.log

enum class LogType(val code: Int) {
    NORMAL(1), CRASH(2)
}
