/*
 * Immutable value holder for an account id, id number and login cookie.
 */
package com.navercorp.vlogcommon.data

data class VlogNaverAuthInfo(
    val naverId: String,
    val naverIdNo: String,
    val loginCookie: String
)
