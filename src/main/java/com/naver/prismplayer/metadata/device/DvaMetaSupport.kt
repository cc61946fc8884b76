/*
 * Decides whether a media dimension needs DVA metadata, and fetches that metadata for the current
 * device model, falling back to a Single of an empty string.
 */
package com.naver.prismplayer.metadata.device

import android.content.Context
import android.os.Build
import com.naver.prismplayer.Feature
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaProjectionType
import com.naver.prismplayer.createLocalPqProvider
import com.naver.prismplayer.isFeatureEnabled
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.flatMapOnMain
import io.reactivex.Single

/**
 * True only for Dolby Vision content that is not copy-protected and not multiview, on a device
 * without native Dolby Vision support, with DOLBY_DVA enabled in features.
 */
fun supportsDvaMeta(features: Set<Feature>?, dimension: MediaDimension) =
    dimension.hdrType == HdrType.DOLBY_VISION &&
            !dimension.copyProtected &&
            dimension.projectionType != MediaProjectionType.PROJECTION_MULTIVIEW &&
            !HdrType.isSupported(HdrType.DOLBY_VISION) && Feature.DOLBY_DVA.isFeatureEnabled(features)

/**
 * Uses an Single built from "" when no local provider exists or observeMeta returns null.
 */
fun getMetaOrEmpty(context: Context = PrismPlayer.requireInstance().application): Single<String> =
    createLocalPqProvider(context)
        ?.let { provider ->
            provider.observeMeta(Build.MODEL)?.flatMapOnMain()
        }
        ?: Single.just("")
