package com.naver.chatting.library.model

/**
 * A penalty the chat server gives a user: banned from the channel.
 */
enum class PenaltyType {
    BAN
}
