/*
 * Callback that receives one argument of type T when run.
 */
package com.naver.chatting.library.model

interface GenericRunnable<T> {
    fun run(t: T)
}
