package com.naver.chatting.library.model

/**
 * Which way messages are fetched from a message number: older ones or newer ones.
 */
enum class RequestDirection {
    TO_PREVIOUS, TO_RECENT
}
