/*
 * Plain MetaFrame holding a type, any value and optional raw bytes.
 */
package com.naver.prismplayer.metadata

class BasicMetaFrame(
    override val type: String,
    override val value: Any?,
    override val bytes2: ByteArray? = null
) : MetaFrame
