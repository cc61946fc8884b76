package com.naver.chatting.library.model

/**
 * The order of fetched messages by message number.
 */
enum class SortType {
    MESSAGE_NO_ASC, MESSAGE_NO_DESC
}
