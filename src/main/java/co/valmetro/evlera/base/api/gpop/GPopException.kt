/*
 * Errors the downloader throws through its flow. EmptyResponse covers a 2xx response other than
 * 204 that has no body. InvalidResponse covers non-2xx responses, bodies that are not a JSON
 * object, and transport failures. Both extend Throwable directly, so catch blocks for Exception do
 * not catch them.
 */
package co.valmetro.evlera.base.api.gpop

import retrofit2.Response

sealed class GPopException : Throwable() {
    class EmptyResponse(val httpCode: Int) : GPopException()

    /**
     * raw keeps its default text when the instance is built from a throwable.
     */
    class InvalidResponse(
        val code: Int = UNKNOWN_CODE,
        override val message: String = "Unknown",
        val raw: String? = "Response is null",
        val stackTraceElement: String? = null
    ) : GPopException() {
        companion object {
            fun fromResponse(resp: Response<String>) =
                InvalidResponse(resp.code(), resp.message(), resp.raw().toString())

            /**
             * If the throwable has no message, its simple class name is used, so a bare
             * SocketTimeoutException yields "SocketTimeoutException". The code stays UNKNOWN_CODE.
             */
            fun fromThrowable(throwable: Throwable) =
                InvalidResponse(
                    message = throwable.message ?: throwable.javaClass.simpleName,
                    stackTraceElement = throwable.stackTraceToString()
                )
        }
    }

    companion object {
        const val UNKNOWN_CODE = -1
    }
}
