/*
 * An Exception that carries an HTTP status, an error code and a message; the message also becomes
 * the Throwable message.
 */
package co.valmetro.evlera.base.model.response.exception

class ApiGatewayException(
    val httpStatusCode: Int,
    val errorCode: String,
    val errorMessage: String
) : Exception(errorMessage)
