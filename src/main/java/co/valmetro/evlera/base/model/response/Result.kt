package co.valmetro.evlera.base.model.response

/**
 * Result of an operation: either the data or the error that occurred
 */
sealed class Result<out T> {

    /**
     * responseModified defaults to true when not given.
     */
    data class Success<out T>(val data: T, val responseModified: Boolean = true) : Result<T>() {
        override fun get(): T = data
    }

    data class Error<out T>(val throwable: Throwable) : Result<T>()

    /**
     * Returns the data or throws the exception held by the error
     */
    fun getOrThrow(): T = when (this) {
        is Success -> get()
        is Error -> throw throwable
    }

    override fun toString(): String = when (this) {
        is Success -> "Success[data=$data]"
        is Error -> "Error[exception=$throwable]"
    }

    /**
     * Only Success overrides this, so an Error returns null here instead of throwing.
     */
    open fun get(): T? {
        return null
    }

    /**
     * Returns null for Success.
     */
    fun getThrow(): Throwable? {
        return if (this is Error) throwable else null
    }

    val isSuccess: Boolean
        get() = this is Success
}
