/*
 * Wraps one ID3 frame as a MetaFrame, using the frame id as its type and exposing the raw bytes
 * unchanged.
 */
package com.naver.prismplayer.metadata

import com.naver.prismplayer.logger.toPrintableString

open class Id3Metadata(
    val id: String,
    override val value: Any? = null,
    private val bytes: ByteArray? = null
) : MetaFrame {

  override val type: MetaType = id


  override val bytes2: ByteArray? get() = bytes

  override fun toString(): String {
    return "ID3:$id `$value`, bytes=[${bytes2?.toPrintableString()}]"
  }
}
