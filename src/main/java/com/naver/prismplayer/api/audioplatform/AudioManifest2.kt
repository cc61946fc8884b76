/*
 * Data class bundling AudioInfo2 with optional AudioInfraLog2 and DrmInfo; only audioInfo lacks a
 * default.
 */
package com.naver.prismplayer.api.audioplatform

data class AudioManifest2 @JvmOverloads constructor(val audioInfo: AudioInfo2?, val ail: AudioInfraLog2? = null, val drmInfo: DrmInfo? = null)
