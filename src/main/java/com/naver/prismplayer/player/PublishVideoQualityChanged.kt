/*
 * Sends a video quality change to listeners, after passing the quality through
 * QualityEstimator.estimate rather than sending it raw.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.player.quality.QualityEstimator
import com.naver.prismplayer.player.quality.VideoQuality2

internal class PublishVideoQualityChanged(private val quality: VideoQuality2) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onVideoQualityChanged(QualityEstimator.estimate(quality))
    }
}
