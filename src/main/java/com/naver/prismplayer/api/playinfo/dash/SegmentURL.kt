/*
 * Locates a segment by optional base URL, start offset and length.
 */
package com.naver.prismplayer.api.playinfo.dash

data class SegmentURL(val baseUrl: String? = null,
                      val start: Long,
                      val length: Long
)
