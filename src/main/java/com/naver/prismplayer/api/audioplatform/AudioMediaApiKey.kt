/*
 * String keys for audio media API calls, each built by joining one shared prefix to a name, so
 * every key starts with AudioMediaApi@.
 */
package com.naver.prismplayer.api.audioplatform

object AudioMediaApiKey {
    /**
     * Private, so callers see only the five joined keys; each joined key is still a compile-time
     * constant.
     */
    private const val KEY_AUDIO_MEDIA_API_PREFIX = "AudioMediaApi@"
    const val KEY_AUDIO_PLAY_COUNT_API = KEY_AUDIO_MEDIA_API_PREFIX + "PlayCount"
    const val KEY_AUDIO_EVENT_API = KEY_AUDIO_MEDIA_API_PREFIX + "Event"
    const val KEY_AUDIO_PLAY_TIME_API = KEY_AUDIO_MEDIA_API_PREFIX + "PlayTime"
    const val KEY_AUDIO_HISTORY_POSITION_API = KEY_AUDIO_MEDIA_API_PREFIX + "PlayHistoryPosition"
    const val KEY_AUDIO_HISTORY_RECORD_API = KEY_AUDIO_MEDIA_API_PREFIX + "PlayHistoryRecord"
}
