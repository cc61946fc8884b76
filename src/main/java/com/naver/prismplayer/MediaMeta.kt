package com.naver.prismplayer

import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.PrismPlayer

/**
 * videoId defaults to id, and serviceId and trackingServiceId default to
 * PrismPlayer.requireInstance().serviceId as read when each instance is built, so later config changes leave
 * existing instances unchanged.
 */
data class MediaMeta(
    val id: String? = null,
    val contentId: String? = null,
    val videoId: String? = id,
    val transactionId: String? = null,
    val trackingId: String? = null,
    val trackingServiceId: Int = PrismPlayer.requireInstance().serviceId,
    val title: String? = null,
    val description: String? = null,
    val startTime: Long = 0L,
    val serviceId: Int = PrismPlayer.requireInstance().serviceId,
    val serviceName: String? = null,
    val liveStatus: LiveStatus? = null,
    val isTimeMachine: Boolean = false,
    val cloudName: String? = null,
    val providerName: String? = null,
    val isSupportVideoSlide: Boolean = false,
    val isOutStreamAd: Boolean = false,
    val isPreview: Boolean = false,
    val trafficThrottling: Long = 0L,
    val userId: String? = null,
    val userName: String? = null,
    val userUrl: String? = null,
    val expireTime: Long = 0L,
    val lastModifiedTime: Long = 0L,
    val serviceCategoryCode: List<String>? = null,
    val hint: String? = null
)
