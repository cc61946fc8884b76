/*
 * An exception that carries an ad error type and code. code exposes the code's numeric value, and
 * AdErrorListener receives these events.
 */
package com.naver.prismplayer.videoadvertise

class AdErrorEvent(
    val adErrorType: AdErrorType,
    val adErrorCode: AdErrorCode,
    override val message: String? = ""
) : Exception(message) {

    val code: Int
        get() = adErrorCode.code

    interface AdErrorListener {
        fun onAdError(event: AdErrorEvent)
    }
}
