/*
 * Checks whether optional extension classes are on the classpath and builds instances of them
 * through reflection, so the player can use them only when they are present. Availability checks
 * call Class.forName, and some cache the answer in a lazy value. The create functions look up a
 * constructor by exact parameter types, call it, and cast the result to a player interface, so a
 * wrong type yields null. Most creators catch failures and return null, and some of them log the
 * failure. createCronetHttpFactory instead lets failures reach its caller and keeps the found
 * Constructor in cronetConstructor for later calls.
 */
package com.naver.prismplayer

import android.content.Context
import android.os.Build
import android.os.Handler
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.Renderer
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.metadata.device.DvaMetaProvider2
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.audio.AudioEffect
import com.naver.prismplayer.player.exocompat.AudioSinkListener
import com.naver.prismplayer.player.exocompat.VideoRendererEventForwarder
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.video.VideoRendererEventListener
import java.lang.reflect.Constructor
import java.util.concurrent.Executor

const val ncgPlayerFactoryClass                = "com.naver.prismplayer.drm.ncg.NcgPlayerFactory"
const val gaudioProcessorFactoryClass          = "com.naver.prismplayer.player.audio.gaudio.GaudioAudioProcessor\$Factory"
const val md360RendererClass                   = "com.naver.prismplayer.video.omnidirection.md360.MD360ProjectionRenderer"
const val cronetExtensionFactoryClass          = "com.naver.android.exoplayer2.ext.cronet.CronetExtensionFactory"

@Volatile
var cronetConstructor: Constructor<*>? = null

const val daaRendererClass                     = "com.dolby.daa.LibDaaAudioRenderer"
const val doviRendererClass                    = "com.naver.prismplayer.player.ext.dovi.MediaCodecDoviRenderer"
const val bypassDoviRendererClass              = "com.naver.prismplayer.player.ext.dovi.BypassMediaCodecDoviRenderer"
const val localPqMetaProviderClass             = "com.naver.prismplayer.player.ext.dovi.LocalPqMetaProvider"
const val dvaVideoFilterClass                  = "com.naver.prismplayer.player.ext.dovi.DvaVideoFilter"


/**
 * Kotlin's default lazy is synchronized, so the class lookup runs at most once and later calls
 * read the cached Boolean.
 */
private val hasGaudioAudioProcessor = lazy { runCatching { Class.forName(gaudioProcessorFactoryClass) }.isSuccess }

fun isGaudioAudioProcessorAvailable() = hasGaudioAudioProcessor.value

/**
 * This result is not cached, so each call repeats the Class.forName lookup.
 */
fun hasNcgPlayerFactory(): Boolean = runCatching { Class.forName(ncgPlayerFactoryClass) }.isSuccess

/**
 * Only Exception is caught here, so an Error thrown while loading or initializing the class
 * propagates, whereas runCatching in hasNcgPlayerFactory would catch it.
 */
fun hasMd360ProjectionRenderer(): Boolean = try {
    Class.forName(md360RendererClass)
    true
} catch (e: Exception) {
    false
}

/**
 * Needs a public constructor that takes exactly a Player.PlayerBuilder; a missing class, a missing
 * constructor or a non-builder result all give null.
 */
fun createNcgPlayerFactory(playerFactory: Player.PlayerBuilder): Player.PlayerBuilder? =
    runCatching {
        Class.forName(ncgPlayerFactoryClass)
            .getConstructor(Player.PlayerBuilder::class.java)
            .newInstance(playerFactory) as? Player.PlayerBuilder
    }.getOrNull()


/**
 * True if any ABI the device lists is 64-bit or 32-bit ARM, compared ignoring case; for example
 * ["x86_64", "arm64-v8a"] gives true.
 */
fun isArmAbiSupported(): Boolean = Build.SUPPORTED_ABIS.any {
    it.equals("arm64-v8a", true) || it.equals("armeabi-v7a", true)
}

// Cronet

private val hasCronet = lazy {
    try {
        Class.forName(cronetExtensionFactoryClass)
        true
    } catch (e: Exception) {
        false
    }
}

fun isCronetAvailable() = hasCronet.value

@Synchronized
fun createCronetHttpFactory(
    context: Context,
    executor: Executor,
    listener: TransferListener?,
    connectTimeoutMs: Int,
    readTimeoutMs: Int,
    resetTimeoutOnRedirects: Boolean,
    userAgent: String?,
    fallbackFactory: HttpDataSource.Factory
): DataSource.Factory? {
    // The first call looks up the constructor and caches it, and later calls reuse it;
    // Int::class.java and Boolean::class.java are the primitive int and boolean types, so the
    // target constructor must declare primitives, not boxed types.
    val g1 = cronetConstructor
        ?: Class.forName(cronetExtensionFactoryClass)
            .getConstructor(
                Context::class.java,
                Executor::class.java,
                TransferListener::class.java,
                Int::class.java,
                Int::class.java,
                Boolean::class.java,
                String::class.java,
                HttpDataSource.Factory::class.java
            ).also { cronetConstructor = it }
    // Constructor failures propagate to the caller. Null is returned only when the instance is not
    // an DataSource.Factory.
    return g1.newInstance(
        context,
        executor,
        listener,
        connectTimeoutMs,
        readTimeoutMs,
        resetTimeoutOnRedirects,
        userAgent,
        fallbackFactory
    ) as? DataSource.Factory
}

// Dolby

private val hasDolbyDaa = lazy {
    // Availability needs both conditions: the class must load and the device must report an ARM
    // ABI, so an x86-only device gives false even when the class is present.
    try {
        Class.forName(daaRendererClass)
        isArmAbiSupported()
    } catch (e: Exception) {
        false
    }
}

fun isDolbyDaaAvailable() = hasDolbyDaa.value

private val hasDolbyDva = lazy {
    try {
        Class.forName(doviRendererClass)
        isArmAbiSupported()
    } catch (e: Exception) {
        false
    }
}

fun isDolbyDvaAvailable() = hasDolbyDva.value

fun createGaudioAudioProcessorFactory(): AudioEffect.Factory? {
    return try {
        // Class.newInstance needs an accessible no-argument constructor; any Exception, including
        // a failed lookup, gives null, and a result of another type also gives null.
        Class.forName(gaudioProcessorFactoryClass).newInstance() as? AudioEffect.Factory
    } catch (e: Exception) {
        null
    }
}

fun createDaaRenderer(
    handler: Handler?,
    audioRendererEventListener: androidx.media3.exoplayer.audio.AudioRendererEventListener?,
    audioSink: AudioSink
) = runCatching {
    // Any Throwable from lookup or construction is logged under the "Extensions" tag and turned
    // into null, as is a result that is not a Renderer.
    Class.forName(daaRendererClass)
        .getConstructor(
            Handler::class.java,
            androidx.media3.exoplayer.audio.AudioRendererEventListener::class.java,
            AudioSink::class.java
        )
        .newInstance(handler, audioRendererEventListener, audioSink)
        .let { it as? Renderer }
}
    .onFailure { Logger.error("Extensions", "createDaaRenderer: instance is failed, e=$it") }
    .getOrNull()

fun createDvaRenderer(
    context: Context,
    codecAdapterFactory: MediaCodecAdapter.Factory,
    mediaCodecSelector: MediaCodecSelector,
    enableDecoderFallback: Boolean,
    eventHandler: Handler,
    eventListener: VideoRendererEventListener,
    allowedJoiningTimeMs: Long,
    dvaMeta: String?
) = runCatching {
    // The lookup order puts Long before Boolean, so allowedJoiningTimeMs is passed before
    // enableDecoderFallback even though the function's own parameters list them the other way
    // round. The listener is wrapped in VideoRendererEventForwarder before it is passed on.
    Class.forName(doviRendererClass)
        .getConstructor(
            Context::class.java,
            MediaCodecAdapter.Factory::class.java,
            MediaCodecSelector::class.java,
            Long::class.java,
            Boolean::class.java,
            Handler::class.java,
            VideoRendererEventListener::class.java,
            Int::class.java,
            String::class.java
        )
        .newInstance(
            context,
            codecAdapterFactory,
            mediaCodecSelector,
            allowedJoiningTimeMs,
            enableDecoderFallback,
            eventHandler,
            VideoRendererEventForwarder(eventListener),
            50,
            dvaMeta
        )
}
    .onFailure { Logger.error("Extensions", "createDvaRenderer: instance is failed, e=$it") }
    .getOrNull() as? Renderer

/**
 * This matches createDvaRenderer but adds a trailing AudioSinkListener parameter and passes
 * eventListener unwrapped.
 */
fun createBypassDvaRenderer(
    context: Context,
    codecAdapterFactory: MediaCodecAdapter.Factory,
    mediaCodecSelector: MediaCodecSelector,
    enableDecoderFallback: Boolean,
    eventHandler: Handler,
    eventListener: VideoRendererEventListener,
    allowedJoiningTimeMs: Long,
    dvaMeta: String?,
    audioSinkListener: AudioSinkListener?
) = runCatching {
    // The argument order must match the getConstructor parameter list exactly, or newInstance
    // fails and the function returns null after logging.
    Class.forName(bypassDoviRendererClass)
        .getConstructor(
            Context::class.java,
            MediaCodecAdapter.Factory::class.java,
            MediaCodecSelector::class.java,
            Long::class.java,
            Boolean::class.java,
            Handler::class.java,
            VideoRendererEventListener::class.java,
            Int::class.java,
            String::class.java,
            AudioSinkListener::class.java
        )
        .newInstance(
            context,
            codecAdapterFactory,
            mediaCodecSelector,
            allowedJoiningTimeMs,
            enableDecoderFallback,
            eventHandler,
            eventListener,
            50,
            dvaMeta,
            audioSinkListener
        )
}
    .onFailure { Logger.error("Extensions", "createBypassDvaRenderer: instance is failed, e=$it") }
    .getOrNull() as? Renderer

/**
 * Produces a DvaMetaProvider2 from a constructor that takes a Context; a failure is logged and
 * gives null, and a result of another type also gives null.
 */
fun createLocalPqProvider(context: Context) = runCatching {
    Class.forName(localPqMetaProviderClass)
        .getConstructor(Context::class.java)
        .newInstance(context)
        .let { it as? DvaMetaProvider2 }
}
    .onFailure { Logger.error("Extensions", "createLocalPqProvider: instance is failed, e=$it") }
    .getOrNull()

