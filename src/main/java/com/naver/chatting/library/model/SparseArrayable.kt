package com.naver.chatting.library.model

/**
 * An item kept in a sparse array under its own key.
 */
interface SparseArrayable {
    val key: Int
}
