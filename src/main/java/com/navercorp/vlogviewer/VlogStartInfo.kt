/*
 * Parcelable bundle of content id, writer id, start seek position and optional request origin,
 * default position 0.
 */
package com.navercorp.vlogviewer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VlogStartInfo(val consumerContentId: String,
                         val writerId: String,
                         val seekPositionMs: Long = 0,
                         val requestFrom: String? = null): Parcelable
