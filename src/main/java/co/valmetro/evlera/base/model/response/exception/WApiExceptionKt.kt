/*
 * Extension checks that classify a WApiException by its HTTP status and by its WApiError type and
 * code, so callers can branch on the kind of error; JvmName fixes the Java class name.
 */
@file:JvmName("WApiExceptionKt")

package co.valmetro.evlera.base.model.response.exception

import co.valmetro.evlera.base.model.response.WErrorType
import co.valmetro.evlera.base.model.response.WErrorTypeCode
import co.valmetro.evlera.base.model.response.isLoginExpired
import co.valmetro.evlera.base.model.response.isStateApiTooManyRequest

/**
 * True only for COMMON errors coded 1000 to 1099; a code of 1100 fails because until excludes it.
 */
fun WApiException.hasCommonUXException(): Boolean =
    apiError.apiErrorType == WErrorType.COMMON && apiError.apiErrorCode in 1000 until 1100

val WApiException.isLoginExpired: Boolean get() = httpStatusCode == 401 && apiError.isLoginExpired

fun WApiException.isSpecialAuthorityReport(): Boolean = apiError.apiErrorTypeCode == WErrorTypeCode.report_700

fun WApiException.isSmsVerification(): Boolean = apiError.apiErrorTypeCode == WErrorTypeCode.common_707

fun WApiException.isXEyeFilteredImage(): Boolean = apiError.apiErrorTypeCode == WErrorTypeCode.cphoto_700

val WApiException.isStateApiTooManyRequest: Boolean get() = apiError.isStateApiTooManyRequest

/**
 * Equals the default httpStatusCode of WApiException.
 */
const val STATUS_CODE_UNKNOWN = -1
