/*
 * Internal unchecked exception built without any message or cause.
 */
package com.naver.chatting.library.exception

internal class SendMessageNoRetryException : RuntimeException {
    constructor() {}
}
