/*
 * Flags that compare the whole errorCode, matched by enum name, against two specific
 * WErrorTypeCode entries.
 */
@file:JvmName("WApiErrorKt")

package co.valmetro.evlera.base.model.response

val WApiError.isLoginExpired: Boolean
    get() = (apiErrorTypeCode == WErrorTypeCode.account_401)

val WApiError.isStateApiTooManyRequest: Boolean
    get() = (apiErrorTypeCode == WErrorTypeCode.wam_429)
