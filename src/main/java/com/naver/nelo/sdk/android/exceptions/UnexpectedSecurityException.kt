package com.naver.nelo.sdk.android.exceptions

/**
 * A failure of the SDK's encryption of stored events and files.
 */
class UnexpectedSecurityException : Exception {
    constructor(e: Throwable?) : super(e)
    constructor(message: String?, e: Throwable?) : super(message, e)
}
