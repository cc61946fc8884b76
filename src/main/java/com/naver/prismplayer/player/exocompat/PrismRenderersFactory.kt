/*
 * Extends media3's DefaultRenderersFactory with renderers that depend on features, and with a
 * custom audio sink. The audio list may gain a renderer from createDaaRenderer, and the video list
 * may gain one from createBypassDvaRenderer or createDvaRenderer. The metadata list holds a single
 * MetadataRenderer. buildAudioSink assembles the processor chain and, with AUDIO_DUMP, wraps the
 * sink for dumping. withAudioDumpListener depends on that wrapped sink, so it has an effect only
 * after buildAudioSink has run. The last plain DVA renderer is held weakly and read through
 * getVideoRendererRef.
 */
package com.naver.prismplayer.player.exocompat

import com.naver.prismplayer.metadata.device.supportsDvaMeta
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.Renderer
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.metadata.MetadataRenderer
import com.naver.prismplayer.Feature
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.createBypassDvaRenderer
import com.naver.prismplayer.createDaaRenderer
import com.naver.prismplayer.createDvaRenderer
import com.naver.prismplayer.isFeatureEnabled

import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.audio.AudioEffect
import com.naver.prismplayer.player.audio.AudioProcessorChain
import com.naver.prismplayer.utils.isDecoderSupported
import java.lang.ref.WeakReference

class PrismRenderersFactory(
    context: Context,
    val listener: ((PlayerEvent) -> Unit)? = null,
    val processorOptions: SwitchableAudioSink? = null,
    private val audioProcessorProvider: AudioProcessorChain? = null,
    val features: Set<Feature>? = null,
    val dimension: MediaDimension = MediaDimension.DEFAULT,
    private val filterName: String? = null,
    private val videoFilterConfig: AudioSinkListener? = null
) : androidx.media3.exoplayer.DefaultRenderersFactory(context) {

    /**
     * Replaced each time buildVideoRenderers creates a DVA renderer, and stays null otherwise.
     * Being weak, it does not keep that renderer reachable.
     */
    private var videoRendererRef: WeakReference<Renderer>? = null
    /**
     * Set together with audioDumpSink, and only by buildAudioSink while AUDIO_DUMP is enabled.
     * Each call replaces both.
     */
    private var audioDumpListener: IndentingDumper? = null
    private var audioDumpSink: DumpableAudioSink? = null

    /**
     * Reads the reference under this instance's lock.
     */
    @Synchronized
    internal fun getVideoRendererRef(): WeakReference<Renderer>? {
        return videoRendererRef
    }

    init {
        // Every build method below therefore receives enableDecoderFallback as true, unless a
        // caller changes it later.
        setEnableDecoderFallback(true)
    }

    override fun buildAudioRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        audioSink: AudioSink,
        eventHandler: Handler,
        eventListener: AudioRendererEventListener,
        out: ArrayList<Renderer>
    ) {
        super.buildAudioRenderers(
            context,
            extensionRendererMode,
            mediaCodecSelector,
            enableDecoderFallback,
            audioSink,
            eventHandler,
            eventListener,
            out
        )
        // A device that reports an audio/ac4 decoder gets no extra renderer. The default renderers
        // alone remain.
        if (isDecoderSupported("audio/ac4")) return
        if (!Feature.DOLBY_DAA.isFeatureEnabled(features)) return
        // Returns when createDaaRenderer yields null, leaving the default list as built.
        val daaRenderer = createDaaRenderer(
            eventHandler,
            eventListener,
            audioSink
        ) ?: return
        // With an E-AC-3 decoder present, the renderer is appended after the defaults. Otherwise
        // it is inserted at index 0, ahead of every default audio renderer.
        if (isDecoderSupported("audio/eac3")) {
            out.add(daaRenderer)
        } else {
            out.add(0, daaRenderer)
        }
    }

    override fun buildMetadataRenderers(
        context: Context,
        output: androidx.media3.exoplayer.metadata.MetadataOutput,
        outputLooper: Looper,
        extensionRendererMode: Int,
        out: ArrayList<Renderer>
    ) {
        // super.buildMetadataRenderers is not called, so this MetadataRenderer is the only renderer added here.
        with(out) {
            add(MetadataRenderer(output, outputLooper))
        }
    }

    override fun buildVideoRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        eventHandler: Handler,
        eventListener: androidx.media3.exoplayer.video.VideoRendererEventListener,
        allowedVideoJoiningTimeMs: Long,
        out: ArrayList<Renderer>
    ) {
        super.buildVideoRenderers(
            context,
            extensionRendererMode,
            mediaCodecSelector,
            enableDecoderFallback,
            eventHandler,
            eventListener,
            allowedVideoJoiningTimeMs,
            out
        )
        // Requires both supportsDvaMeta for the features and dimension, and a non-empty
        // filterName. With either missing, only the default video renderers remain.
        val hasDolbyVision = supportsDvaMeta(features, dimension) &&
                !filterName.isNullOrEmpty()
        // A null feature set makes this false, so the plain DVA branch is taken when
        // hasDolbyVision holds.
        if (features?.contains(Feature.DVA_VIDEO_FILTER) == true &&
            hasDolbyVision
        ) {
            val bypass = createBypassDvaRenderer(
                context,
                codecAdapterFactory,
                mediaCodecSelector,
                enableDecoderFallback,
                eventHandler,
                eventListener,
                allowedVideoJoiningTimeMs,
                filterName,
                videoFilterConfig
            )
            if (bypass != null) {
                // The bypass renderer goes to the front of the list but is not stored in
                // videoRendererRef.
                out.add(0, bypass)
            }
        } else if (hasDolbyVision) {
            val dva = createDvaRenderer(
                context,
                codecAdapterFactory,
                mediaCodecSelector,
                enableDecoderFallback,
                eventHandler,
                eventListener,
                allowedVideoJoiningTimeMs,
                filterName
            )
            if (dva != null) {
                out.add(0, dva)
                // Clears any earlier reference before it is replaced by the new renderer.
                getVideoRendererRef()?.clear()
                videoRendererRef = WeakReference(dva)
            }
        }
    }

    override fun buildAudioSink(
        context: Context,
        enableFloatOutput: Boolean,
        enableAudioTrackPlaybackParams: Boolean
    ): AudioSink {
        // Processors run in list order: the analytics processor when a listener exists, then the
        // provider's effects, then a TeeAudioProcessor fed by processorOptions.
        val processorList = mutableListOf<AudioProcessor>()
        listener?.let { AnalyticsAudioProcessor(it) }?.let { processorList.add(it) }

        val audioEffects = audioProcessorProvider?.getProcessors()
        // A null provider or a null processor array yields no effects.
        val nonOptionProcessors: Array<AudioEffect> = audioEffects ?: arrayOf()
        if (nonOptionProcessors.isNotEmpty()) {
            processorList.addAll(nonOptionProcessors)
        }

        processorOptions?.let { androidx.media3.exoplayer.audio.TeeAudioProcessor(it) }?.let { processorList.add(it) }
        val processors = processorList.toTypedArray()

        // ProcessorChainWrapper receives both the default chain and the raw effects array, which
        // may be null.
        return DefaultAudioSink.Builder()
            .setAudioCapabilities(androidx.media3.exoplayer.audio.AudioCapabilities.getCapabilities(context))
            .setAudioProcessorChain(ProcessorChainWrapper(DefaultAudioSink.DefaultAudioProcessorChain(*processors), audioEffects))
            .setEnableFloatOutput(enableFloatOutput)
            .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
            .build()
            .let {
                // With AUDIO_DUMP on, the returned sink is the DumpableAudioSink wrapper, and the
                // dump fields are overwritten on every call.
                if (isAudioDumpEnabled()) {
                    audioDumpListener = IndentingDumper()
                    audioDumpSink = DumpableAudioSink(it)
                    audioDumpSink!!
                } else it
            }
    }

    /**
     * The block runs only after buildAudioSink() has created a dump sink and while AUDIO_DUMP is
     * still enabled. The sink dumps into the dumper before the block runs.
     */
    fun withAudioDumpListener(block: (IndentingDumper) -> Unit) {
        audioDumpListener?.also { listenr ->
            audioDumpSink?.also { sink ->
                if (isAudioDumpEnabled()) {
                    sink.dump(listenr)
                    block(listenr)
                }
            }
        }
    }

    fun isAudioDumpEnabled(): Boolean {
        // A null or empty feature set gives false.
        return !features.isNullOrEmpty() && features.contains(Feature.AUDIO_DUMP)
    }

    companion object {
        const val TAG = "ExtendedRenderersFactory"
    }
}
