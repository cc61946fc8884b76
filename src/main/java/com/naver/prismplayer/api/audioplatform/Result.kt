/*
 * Wraps a non-null list of Download entries.
 */
package com.naver.prismplayer.api.audioplatform

data class Result(
        val downloads: List<Download>
)
