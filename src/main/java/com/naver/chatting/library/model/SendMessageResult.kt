/*
 * Mutable outcome of sending a message. The no-argument constructor starts as a failure with
 * result code 0 and no message.
 */
package com.naver.chatting.library.model

internal class SendMessageResult {
    var success: Boolean
    var resultCode: Int
    var message: ChatMessage? = null

    constructor() {
        success = false
        resultCode = 0
    }

    constructor(success: Boolean, resultCode: Int, message: ChatMessage?) {
        this.success = success
        this.resultCode = resultCode
        this.message = message
    }
}
