/*
 * Wraps a WApiError together with an HTTP status that defaults to -1, and uses the error's message
 * as the exception message.
 */
package co.valmetro.evlera.base.model.response.exception

import co.valmetro.evlera.base.model.response.WApiError

class WApiException(
    val httpStatusCode: Int = -1,
    val apiError: WApiError
) : Exception(apiError.message)
