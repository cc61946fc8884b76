package com.naver.prismplayer.api.audioplatform

import pp.a_2

/**
 * Both fields default to null, so result must be null-checked before use.
 */
class AudioManifest @JvmOverloads constructor(@field:a_2 val message: String? = null, @field:a_2 val result: AudioInfo? = null)
