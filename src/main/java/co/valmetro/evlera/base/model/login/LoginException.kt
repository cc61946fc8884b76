/*
 * Closed set of login failures: a cancellation, or an error carrying a message and an optional
 * cause.
 */
package co.valmetro.evlera.base.model.login

sealed class LoginException : Exception() {
    class LoginCancelled : LoginException()
    class LoginError(override val message: String, override val cause: Throwable? = null) :
        LoginException()
}
