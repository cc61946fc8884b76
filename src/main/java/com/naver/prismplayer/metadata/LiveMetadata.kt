/*
 * Carries an arbitrary live payload as a MetaFrame under one fixed type string.
 */
package com.naver.prismplayer.metadata

class LiveMetadata(val metadata: Any) : MetaFrame {
  override val type: String
    get() = "com.naver.prismplayer.live.metadata"

  override val value: Any? get() = metadata
}
