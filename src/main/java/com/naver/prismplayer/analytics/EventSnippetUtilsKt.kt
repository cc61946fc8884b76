package com.naver.prismplayer.analytics

val EventSnippet.resolvePosition: Int
	get() {
		// At exactly 100 the player volume is replaced by the system volume.
		return if (volumeValue == 100) systemVolumeValue else volumeValue
	}
