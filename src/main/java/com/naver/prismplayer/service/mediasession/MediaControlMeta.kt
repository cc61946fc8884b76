/*
 * An immutable value holding display text, an optional thumbnail bitmap and extras, with every
 * field defaulting to null or empty.
 */
package com.naver.prismplayer.service.mediasession

import android.graphics.Bitmap

data class MediaControlMeta @JvmOverloads constructor(
    val title: String? = null,
    val subtitle: String? = null,
    val artist: String? = null,
    val album: String? = null,
    val thumbnail: Bitmap? = null,
    val deniedMetadataSet: Set<String> = emptySet(),
    val extras: Map<String, Any> = emptyMap()
)
