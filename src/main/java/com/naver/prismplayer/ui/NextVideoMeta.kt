/*
 * Holds the next video's title, thumbnail URI and out-stream-ad flag; hasContent is false only
 * while both the title and the thumbnail keep their defaults.
 */
package com.naver.prismplayer.ui

import android.net.Uri
import kotlin.jvm.JvmOverloads

data class NextVideoMeta @JvmOverloads constructor(
    val title: String = "" ,
    val thumbnailUrl: Uri = Uri.EMPTY,
    val isOutStreamAd : Boolean = false
) {
    val hasContent: Boolean
        get() = title.isNotEmpty() || thumbnailUrl != Uri.EMPTY
}
