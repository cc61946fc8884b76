/*
 * Holds an account's wid and email; nickname may be null and defaults to an empty string.
 */
package co.valmetro.evlera.base.model.login

data class MyAccountInfo(val wid: String, val email: String, val nickname: String? = "")
