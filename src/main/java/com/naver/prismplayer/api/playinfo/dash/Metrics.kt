/*
 * Holds a DASH Metrics entry: reporting descriptor, optional range and metrics string.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Metrics(val reporting: Descriptor, val range: Range?, val metrics: String)
