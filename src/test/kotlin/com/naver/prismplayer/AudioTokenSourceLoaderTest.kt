/*
 * Feeds AudioTokenSourceLoader hand-made tokens and reads the single Media or error from its
 * TestObserver. PrismPlayer.install runs before each test, with PlayerOptions over the Robolectric
 * application. The first test traces every field from one manifest into the Media and the caller's
 * listener. The second checks that a token missing audioInfo and a token that is not JSON each end
 * in an error with its own code.
 */
package com.naver.prismplayer

import android.util.Base64
import com.naver.prismplayer.api.audioplatform.AudioMediaApiKey
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.quality.AudioTrack2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * An audio-platform play token (URL-safe Base64 of the manifest JSON) becomes the Media the player
 * plays: stream, track, DRM, duration, the analytics parameters merged from the manifest, and the
 * audio analytics endpoints.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AudioTokenSourceLoaderTest {

    @Before
    fun install() {
        PrismPlayer.install(PlayerOptions(RuntimeEnvironment.getApplication(), 0, "test"))
    }

    /**
     * URL_SAFE writes - and _ in place of + and /, and NO_WRAP keeps the whole token on one line.
     */
    private fun token(json: String) =
        Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)

    /**
     * The assertions read values straight after subscribing, so these loads finish during the
     * subscription itself.
     */
    private fun load(source: AudioPlatformSource) = AudioTokenSourceLoader().load(source, MediaLoader.Parameter()).test()

    @Test
    fun aPlayTokenBecomesMedia() {
        // The url has spaces on both sides and a kbps query parameter. The manifest has sid 2001
        // and du 185000, while the source passes bitrate 42.
        val source = AudioPlatformSource(
            "A1", "partner", token(
                """{"audioInfo":{"audioId":"A1","url":" https://cdn.test/a1.m3u8?kbps=128 ","codec":"AAC","cpNo":7,
                   "cpContentId":"C9","region":"KR"},
                   "ail":{"sid":2001,"du":185000},
                   "drmInfo":{"drmType":"WIDEVINE","licenseUrl":"https://license.test/wv","expireTime":3600}}"""
            ),
            listener = AudioAnalyticsParam(extra = "x", audioId = "A1"),
            bitrate = 42
        )
        // source.listener is checked later, so the loader fills in the listener the caller passed.
        val media = load(source).assertNoErrors().values().single()

        val stream = media.mediaStreamSets.single().streams.single()
        // The spaces around the url are trimmed.
        assertEquals("https://cdn.test/a1.m3u8?kbps=128", stream.uri.toString())
        val track = stream.track as AudioTrack2
        // kbps=128 in the url becomes 128000 bits per second. The display name joins the
        // lowercased codec with 128k.
        assertEquals(128_000, track.bitrate)
        assertEquals("aac_128k", track.displayName)
        assertEquals("audio/aac", track.mimeType)
        val drm = stream.contentProtections!!.single()
        assertEquals(ProtectionSystem.WIDEVINE, drm.protectionSystem)
        assertEquals("https://license.test/wv", drm.licenseUrl)
        // du is read as milliseconds and stays 185000.
        assertEquals(185_000L, media.durationInMsec)
        // serviceId comes from the source's bitrate argument, 42, not from the manifest's sid
        // 2001.
        assertEquals(42, media.mediaMeta.serviceId)
        // expireTime 3600 is read as seconds, so it becomes 3600000 ms.
        assertEquals(3_600_000L, media.mediaMeta.expireTime)
        // The caller's values stay, the empty ones come from the manifest.
        assertEquals(AudioAnalyticsParam(extra = "x", audioId = "A1", cpContentId = "C9", cpNo = "7", region = "KR"), source.listener)
        val apis = media.mediaApi.extras!!
        assertEquals(setOf(AudioMediaApiKey.KEY_AUDIO_PLAY_COUNT_API, AudioMediaApiKey.KEY_AUDIO_PLAY_TIME_API, AudioMediaApiKey.KEY_AUDIO_EVENT_API), apis.keys)
        // Each key holds an endpoint. The event endpoint carries the partner key as a header and
        // the content id in its callback data.
        assertTrue(apis.getValue(AudioMediaApiKey.KEY_AUDIO_PLAY_COUNT_API).uri.toString().endsWith("audioplogapiapp/pc"))
        assertEquals("partner", apis.getValue(AudioMediaApiKey.KEY_AUDIO_EVENT_API).headers!!["x-audiop-partner-key"])
        assertEquals("C9", apis.getValue(AudioMediaApiKey.KEY_AUDIO_EVENT_API).callbackData!![AudioAnalyticsParam.KEY_CID])
    }

    @Test
    fun aTokenWithoutAudioInfoOrJsonFails() {
        // Valid JSON without audioInfo, and text cut off mid-JSON, each end in a single
        // PrismPlayerException, and the two are told apart by their code values.
        val noInfo = load(AudioPlatformSource("A1", "partner", token("""{"ail":{"sid":1,"du":1}}""")))
        assertEquals(3004, (noInfo.errors().single() as PrismPlayerException).code.value)
        val notJson = load(AudioPlatformSource("A1", "partner", token("""{"audioInfo": [""")))
        assertEquals(3101, (notJson.errors().single() as PrismPlayerException).code.value)
    }
}
