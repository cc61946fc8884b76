package com.naver.chatting.library.model

/**
 * The kind of chat a channel holds: channel chat, a live broadcast's chat, or a lounge.
 */
enum class ChatMode {
    NORMAL, LIVE, LOUNGE
}
