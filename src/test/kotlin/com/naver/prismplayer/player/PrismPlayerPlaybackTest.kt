package com.naver.prismplayer.player

import android.app.Application
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import com.naver.prismplayer.MediaSource3
import com.naver.prismplayer.PlayerOptions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/**
 * The SDK installed as the TV app installs it, a player from its factory, a local file loaded by the
 * SDK's own loader (DefaultMediaLoader), played through PrismPlayerImpl and OxePlayer on Media3.
 * Robolectric's MediaCodec shadows supply the PCM pass-through decoder that Media3 asks for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrismPlayerPlaybackTest {

    /** A mono 16-bit PCM WAV file of [seconds] seconds of a saw tone. */
    private fun writeWav(file: File, seconds: Int) {
        val rate = 8000
        val samples = rate * seconds
        val out = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        out.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
        out.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2)
            .putShort(2).putShort(16)
        out.put("data".toByteArray()).putInt(samples * 2)
        for (i in 0 until samples) out.putShort(((i % 40) * 500 - 10000).toShort())
        file.writeBytes(out.array())
    }

    private fun addRawAudioDecoder() {
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, "audio/raw") }
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("test.raw.decoder").setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).build())
                .build()
        )
        ShadowMediaCodec.addDecoder("test.raw.decoder", ShadowMediaCodec.CodecConfig(8192, 8192) { input, output -> output.put(input) })
    }

    /** Runs the main looper (where the SDK publishes) while the player's threads work, until [done] or a minute has passed. */
    private fun runUntil(done: () -> Boolean) {
        val deadline = System.nanoTime() + 60_000_000_000L
        while (!done() && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    @Test
    fun aLocalFileLoadedByTheSdkLoaderPlaysToItsEnd() {
        addRawAudioDecoder()
        val application = RuntimeEnvironment.getApplication()
        PrismPlayer.install(PlayerOptions(application, 0, "test"))
        val player = PrismPlayer.requireInstance().playerFactory.create(application)
        val file = File(application.cacheDir, "tone.wav").also { writeWav(it, 5) }
        val states = mutableListOf<PrismPlayer.State>()
        var durationWhilePlaying = 0L
        player.addEventListener(object : EventListener {
            override fun onStateChanged(state: PrismPlayer.State) {
                states += state
                if (state == PrismPlayer.State.PLAYING) durationWhilePlaying = player.duration
            }
        })

        player.load(MediaSource3(Uri.fromFile(file).toString()))
        player.play()
        runUntil { player.state == PrismPlayer.State.FINISHED }

        val order = listOf(PrismPlayer.State.LOADING, PrismPlayer.State.PLAYING, PrismPlayer.State.FINISHED)
        assertEquals("states: $states", order, states.filter { it in order }.distinct())
        assertEquals(5000L, durationWhilePlaying)
        player.release()
    }
}
