/*
 * Closed set of login outcomes; only Login carries data, a MyInfo, and the rest are singletons.
 */
package co.valmetro.evlera.base.model.login

sealed class LoginResult {
    object Success : LoginResult()
    object Cancelled : LoginResult()
    object Logout : LoginResult()
    data class Login(val user: MyInfo) : LoginResult()
}
