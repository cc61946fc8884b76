/*
 * Metadata frame contract; bytes2 defaults to value when value is a ByteArray, otherwise null.
 */
package com.naver.prismplayer.metadata

interface MetaFrame {
    val type: String
    val value: Any?
    val bytes2: ByteArray?
        get() = value as? ByteArray
}
