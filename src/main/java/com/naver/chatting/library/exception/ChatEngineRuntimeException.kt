/*
 * Unchecked exception that only passes an optional reason message to its superclass.
 */
package com.naver.chatting.library.exception

class ChatEngineRuntimeException(reason: String?) : RuntimeException(reason)
