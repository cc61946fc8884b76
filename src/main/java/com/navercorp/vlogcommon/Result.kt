/*
 * Wraps an optional value and an optional error. The error is delivered only once through a
 * OneTimeEvent, while the value can be read any number of times.
 */
package com.navercorp.vlogcommon

class Result<Result> @JvmOverloads constructor(
    val result: Result? = null,
    val throwable: Throwable? = null
) {
    private val errorEvent = OneTimeEvent(throwable)

    fun bindErrorAndClear(errorHandler: (error: Throwable) -> Unit) {
        errorEvent.handleEventIfExists { errorHandler(it) }
    }

    fun bindResult(resultHandler: (result: Result) -> Unit) {
        result?.let { resultHandler(it) }
    }
}
