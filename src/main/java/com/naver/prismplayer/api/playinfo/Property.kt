/*
 * Holds an exposed float target loudness and a mode string; constructed only within this module.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Property internal constructor(
    @Expose val targetLoudness: Float,
    @Expose val mode: String
)
