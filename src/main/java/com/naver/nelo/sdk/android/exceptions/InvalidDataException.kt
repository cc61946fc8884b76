package com.naver.nelo.sdk.android.exceptions

/**
 * A batch that can't be sent as it is; the flusher drops it.
 */
class InvalidDataException(e: Throwable?) : Exception(e)
