package com.naver.nelo.sdk.android

/**
 * Log levels of the SDK. [priority] follows android.util.Log (VERBOSE 2 to ASSERT 7); FATAL lies
 * above ASSERT, and logcat output clamps it to ASSERT.
 */
enum class LogLevel(val priority: Int) {
    VERBOSE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6), ASSERT(7), FATAL(8)
}
