package com.naver.chatting.library.model

abstract class KeyHolder<T>(var holderKey: T) {
    fun get() = holderKey

    /**
     * Equality depends on the concrete class and holderKey; hash depends only on holderKey. A null key hashes to 0, and reassigning
     * holderKey changes the hash.
     */
    override fun equals(o: Any?): Boolean {
        return if (o == null || o.javaClass != javaClass) false else holderKey == (o as KeyHolder<*>).holderKey
    }

    override fun hashCode(): Int {
        return if (holderKey != null) holderKey.hashCode() else 0
    }

    override fun toString(): String {
        return holderKey.toString()
    }
}
