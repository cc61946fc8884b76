package com.naver.prismplayer.analytics

val EventSnippet.resolvePosition: Int
	get() {
		// At exactly 100 the player volume is replaced by the system volume.
		return if (volume == 100) systemVolume else volume
	}

/**
 * The snippet of a clip as the whole content sees it: content positions move by the clip's start
 * and the duration is the content's. Ad snippets stay as they are.
 */
fun EventSnippet.applyPlaybackTime(clip: com.naver.prismplayer.Clip, contentDurationMs: Long): EventSnippet {
	if (isAd) return this
	return copy(
		currentPositionMs = currentPositionMs + clip.startMsValue,
		bufferedPositionMs = bufferedPositionMs + clip.startMsValue,
		durationMs = contentDurationMs
	)
}
