/*
 * Cache modes: READ_WRITE reads and writes, READ only reads, NONE neither.
 */
package com.naver.prismplayer.player

enum class CacheStrategy {
    NONE,
    READ_WRITE,
    READ;

    fun canRead(): Boolean = this == READ_WRITE || this == READ
    fun canWrite(): Boolean = this == READ_WRITE
}
