package co.valmetro.tv.evlera.ui.exception.join

/** The outcome of one request of the join screen: the data, or the failure. */
sealed class FlowResult<out T> {
    data class Success<out T>(val data: T) : FlowResult<T>()

    data class Failure(val throwable: Throwable) : FlowResult<Nothing>()

    /** A request in flight; the join screen's requests report only their outcome. */
    fun isLoading(): Boolean = false

    fun isSuccess(): Boolean = this is Success

    fun throwableOrNull(): Throwable? = (this as? Failure)?.throwable

    inline fun onSuccess(action: (T) -> Unit): FlowResult<T> {
        if (this is Success) action(data)
        return this
    }
}
