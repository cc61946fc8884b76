/*
 * Exception that takes another throwable as its cause, or has no cause when given null.
 */
package com.naver.nelo.sdk.android.exceptions

class ConnectErrorException(e: Throwable?) : Exception(e) {

}
