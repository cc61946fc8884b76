package com.naver.chatting.library.model

/**
 * What the session server lets the user do in a channel (its "auth" value): read only, or send
 * as well.
 */
enum class AuthType {
    READ, SEND
}
