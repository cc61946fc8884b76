/*
 * Combines five audio analytics listeners into one composite listener: play count, play quality,
 * events, history record and history position. Each listener is wrapped in
 * MediaApiFilterAnalytics, so one registration feeds all of them.
 */
package com.naver.prismplayer.analytics.audio

import android.content.Context
import com.naver.prismplayer.analytics.CompositeAnalyticsListener
import com.naver.prismplayer.analytics.MediaApiFilterAnalytics
import com.naver.prismplayer.player.PrismPlayer

/**
 * When no deviceId is passed, it is read from PrismPlayer.requireInstance(), and a null device id
 * becomes an empty string.
 */
internal class AudioAnalytics @JvmOverloads constructor(
    context: Context,
    serviceId: Int,
    deviceId: String = PrismPlayer.requireInstance().deviceId ?: ""
) : CompositeAnalyticsListener(listOf(
    MediaApiFilterAnalytics(AudioPlayCountAnalytics(context, serviceId.toString())),
    MediaApiFilterAnalytics(AudioPlayQualityAnalytics(context, serviceId.toString())),
    MediaApiFilterAnalytics(AudioEventAnalytics(deviceId = deviceId)),
    MediaApiFilterAnalytics(AudioHistoryRecordAnalytics()),
    MediaApiFilterAnalytics(AudioHistoryPositionAnalytics())
))
