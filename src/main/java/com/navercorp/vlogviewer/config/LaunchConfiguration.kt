/*
 * Bundles the viewer's launch options into a Parcelable data class, so they can be written to a
 * Parcel, with a default for every field.
 */
package com.navercorp.vlogviewer.config

import android.os.Parcelable

import androidx.annotation.LayoutRes

import com.navercorp.vlogcommon.config.VlogServerPhase

import kotlinx.parcelize.Parcelize

/**
 * Defaults are layout -1, the pull-down gesture with animated restore, and no server phase.
 */
@Parcelize
data class LaunchConfiguration(
        @LayoutRes val viewerLayoutRes: Int = -1,
        val pullDownGestureMode: VlogViewerPullDownGesture = VlogViewerPullDownGesture.ENABLE_WITH_ANIMATION,
        val serverPhase: VlogServerPhase? = null
) : Parcelable
