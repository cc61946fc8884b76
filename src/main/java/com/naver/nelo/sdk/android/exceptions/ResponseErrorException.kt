/*
 * Exception carrying an error message together with an HTTP status code in httpCode.
 */
package com.naver.nelo.sdk.android.exceptions

class ResponseErrorException(error: String?, val httpCode: Int) : Exception(error) {

}
