package com.naver.prismplayer.metadata

import com.naver.prismplayer.logger.toPrintableString

open class Id3Metadata(
    val id: String,
    private val value: Any? = null,
    private val bytes: ByteArray? = null
) : MetaFrame {

  /**
   * The ID3 frame id doubles as the type, so upsert keeps one frame per id.
   */
  override val type: MetaType = id

  override fun getValue(): Any? = value

  override fun getBytes(): ByteArray? = bytes

  override fun toString(): String {
    return "ID3:$id `${getValue()}`, bytes=[${getBytes()?.toPrintableString()}]"
  }
}
