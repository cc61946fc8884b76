package com.naver.prismplayer.videoadvertise

import com.naver.prismplayer.metadata.MetaFrame

/**
 * The ads manager of content ads (pre-, mid- and post-rolls): it plays the ads through the
 * [videoad.VideoAdPlayer] of the request and asks the player to pause and resume the content.
 */
interface AdPlayer : AdObserver {
    /** The ad being played, if any. */
    val adInfo: AdInfo?

    fun start()

    fun pause()

    fun resume()

    fun stop()

    /** The content reached its end: the remaining (post-roll) ads may play. */
    fun contentComplete()

    fun onTimedMetadata(metadata: List<MetaFrame>)

    fun setRenderSettings(renderSettings: AdStateObservable)

    fun addAdErrorListener(listener: AdErrorEvent.AdErrorListener)

    fun removeAdErrorListener(listener: AdErrorEvent.AdErrorListener)
}
