/*
 * Title and description pair, made parcelable by the Parcelize plugin.
 */
package com.navercorp.vlogviewer.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VlogViewerDescViewInfo(
    val title: String,
    val description: String
) : Parcelable
