/*
 * Holds a value behind synchronized accessors; get and getAndSet return it passed through the
 * getter, while set stores it unchanged.
 */
package com.naver.prismplayer.utils

class Atomic<T>(
    var value: T,
    private val getter: (T) -> T = { it }
) {
    @Synchronized
    fun get() = getter(value)

    @Synchronized
    fun getAndSet(value: T): T = this.value.run { getter(this).also { this@Atomic.value = value } }

    @Synchronized
    fun set(value: T) {
        this.value = value
    }
}
