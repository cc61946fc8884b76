/*
 * Checked exception that carries a reason message and declares a fixed serialVersionUID.
 */
package com.naver.chatting.library.exception

class ChatEngineInitializeRequiredException(reason: String?) : Exception(reason) {
    companion object {
        const val serialVersionUID = -8296378687010932447L
    }
}
