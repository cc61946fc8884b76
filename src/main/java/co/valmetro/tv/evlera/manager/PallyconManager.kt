/*
 * Builds the ExoPlayer pieces for DRM-protected DASH playback with sideloaded SubRip subtitles,
 * then tunes track selection on the running player. The source builders lazily create one
 * bandwidth meter that all later sources share, and they attach a signed-cookie header to every
 * HTTP request. buildDefaultTrackSelector must run before any track-selection method. A data or
 * subtitle source must be built before a bandwidth listener is added or removed.
 */
package co.valmetro.tv.evlera.manager

import android.content.Context
import android.net.Uri
import android.os.Handler
import co.valmetro.tv.evlera.data.datasource.remote.model.CaptionS3Path
import co.valmetro.tv.evlera.data.datasource.remote.model.Cookie
import co.valmetro.tv.evlera.data.vo.FormatVO
import co.valmetro.tv.evlera.utility.LogUtil
import co.valmetro.tv.evlera.utility.simpleName
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import com.pallycon.widevinelibrary.PallyconDrmException
import com.pallycon.widevinelibrary.PallyconEventListener
import com.pallycon.widevinelibrary.PallyconWVMSDKFactory
import com.pallycon.widevinelibrary.UnAuthorizedDeviceException
import java.util.UUID

class PallyconManager(val context: Context) {
    /**
     * Assigned only by buildDefaultTrackSelector; setTrackSubTitle, setRendererDisabled and
     * setTrackSelectorBitrate throw if it was never called.
     */
    lateinit var trackSelector: DefaultTrackSelector

    val userAgent: String = Util.getUserAgent(context, "Evlera")

    /**
     * Created on the first buildDataSource or buildSubTitleSource call and reused after that; the
     * listener methods assert it is non-null.
     */
    private var defaultBandwidthMeter: DefaultBandwidthMeter? = null
    /**
     * Stored so isNotEmptyOverVideoBitrate can detach it later; it must be set by then.
     */
    var eventListener: BandwidthMeter.EventListener? = null

    fun buildDefaultTrackSelector(): DefaultTrackSelector {
        trackSelector = DefaultTrackSelector(context)
        return trackSelector
    }

    fun buildDefaultRenderersFactory(): DefaultRenderersFactory {
        return DefaultRenderersFactory(context)
    }

    /**
     * The main source stays at index 0, followed by one subtitle source per caption in order, so
     * two captions give three sources. A null list gives only the main source. If any caption is
     * present, cookie and each languageCode must be non-null or the !! throws.
     */
    fun convertSubTitleMediaSourceList(cookie: Cookie?, dataSource: MediaSource, captionS3Paths: List<CaptionS3Path>?): MutableList<MediaSource> {
        val resultList = mutableListOf<MediaSource>(dataSource)

        captionS3Paths?.let {
            for (item in it) {
                resultList.add(buildSubTitleSource(cookie!!,
                        Uri.parse(item.captionFilePath),
                        item.languageCode!!
                ))
            }
        }

        return resultList
    }

    /**
     * Joins the three signed-cookie values into a single Cookie header of name=value pairs
     * separated by semicolons. The header is a default request property, so every request from
     * this factory carries it. A null cookie adds no header.
     */
    private fun buildDefaultHttpDataSourceFactoryCookie(cookie: Cookie?, defaultBandwidthMeter: DefaultBandwidthMeter): DefaultHttpDataSourceFactory {
        val defaultHttpDataSourceFactory: DefaultHttpDataSourceFactory = DefaultHttpDataSourceFactory(userAgent, defaultBandwidthMeter)
        if (cookie != null) {
            val cookie = "CloudFront-Policy=" + cookie.signedCookie?.cloudFrontPolicy +
                    ";" +
                    "CloudFront-Signature=" + cookie.signedCookie?.cloudFrontSignature +
                    ";" +
                    "CloudFront-Key-Pair-Id=" + cookie.signedCookie?.cloudFrontKeyPairId

            defaultHttpDataSourceFactory.defaultRequestProperties.set("Cookie", cookie)
        }

        return defaultHttpDataSourceFactory
    }

    @Throws(PallyconDrmException::class, UnAuthorizedDeviceException::class)
    fun buildDrmManager(uri: Uri, drmToken: String, pallyconEventListener: PallyconEventListener): DrmSessionManager {
        val drmSchemeUUID = UUID.fromString(C.WIDEVINE_UUID.toString())
        val wvmSDKFactory = PallyconWVMSDKFactory.getInstance(context)

        // PallyconWVMSDK init
        // UserData (optional)
        val userData: HashMap<String, Any>? = null
        // CustomData (optional)
        val customData: String? = null
        // Passes no user or custom data, and registers the listener before the session manager is
        // created.
        wvmSDKFactory.init(context, userData, customData, null)

        // Pallycon Callback Listener
        wvmSDKFactory.setPallyconEventListener(pallyconEventListener)

        // Create Widevine DrmManager
        return wvmSDKFactory.createDrmSessionManagerByToken(
                drmSchemeUUID,
                "https://license.pallycon.com/ri/licenseManager.do",
                uri,
                "YOUR_SITE_ID",
                "pallycon-intro",
                drmToken,
                false
        )
    }

    fun setDefaultBandwidthMeterEventListener(eventListener: BandwidthMeter.EventListener) {
        this.eventListener = eventListener
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one.
        defaultBandwidthMeter!!.addEventListener(Handler(), eventListener)
    }

    fun removeDefaultBandwidthMeterEventListener(eventListener: BandwidthMeter.EventListener) {
        defaultBandwidthMeter!!.removeEventListener(eventListener)
    }

    fun buildDataSource(cookie: Cookie? = null, uri: Uri, drmSessionManager: DrmSessionManager? = null): MediaSource {
        if (defaultBandwidthMeter == null) { defaultBandwidthMeter = DefaultBandwidthMeter.Builder(context).build() }
        // The same factory fetches both the manifest and the DASH chunks. A null drmSessionManager
        // is passed through unchanged.
        val dataSourceFactory = DefaultDataSourceFactory(context, defaultBandwidthMeter, buildDefaultHttpDataSourceFactoryCookie(cookie, defaultBandwidthMeter!!))
        return DashMediaSource
                .Factory(DefaultDashChunkSource.Factory(dataSourceFactory), dataSourceFactory)
                .setDrmSessionManager(drmSessionManager)
                .createMediaSource(uri)
    }

    fun buildSubTitleSource(cookie: Cookie? = null, subtitleUri: Uri, languageCode: String): MediaSource {
        if (defaultBandwidthMeter == null) { defaultBandwidthMeter = DefaultBandwidthMeter.Builder(context).build() }
        val dataSourceFactory = DefaultDataSourceFactory(context, defaultBandwidthMeter, buildDefaultHttpDataSourceFactoryCookie(cookie, defaultBandwidthMeter!!))
        // The SubRip format is tagged with languageCode and the default selection flag, which lets
        // setPreferredTextLanguage choose this track. Duration is left as C.TIME_UNSET.
        val format = Format.Builder().setSampleMimeType(MimeTypes.APPLICATION_SUBRIP).setSelectionFlags(C.SELECTION_FLAG_DEFAULT).setLanguage(languageCode).build()
        val subTitleSource: MediaSource = SingleSampleMediaSource
                .Factory(DefaultDataSourceFactory(context, dataSourceFactory))
                .createMediaSource(subtitleUri, format, C.TIME_UNSET)

        return subTitleSource
    }

    fun setTrackSubTitle(languageCode: String) {
        // An empty code disables the text renderer. The code is still passed to
        // SharedManager.setSubTitleLanguage and set as the preferred text language, so "" both
        // hides subtitles and is stored.
        setRendererDisabled(languageCode.isEmpty())
        SharedManager.setSubTitleLanguage(context, languageCode)
        trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredTextLanguage(languageCode).build())
    }

    /**
     * Passing true disables renderer index 2 and false enables it again; all other parameters are
     * kept.
     */
    fun setRendererDisabled(isShow: Boolean) {
        // renderer index 2 is the text renderer
        trackSelector.setParameters(trackSelector.buildUponParameters().setRendererDisabled(2, isShow).build())
    }

    fun setTrackSelectorBitrate(bitrate: Int) {
        // Caps only the maximum video bitrate; the other parameters are carried over.
        trackSelector.setParameters(trackSelector.parameters.buildUpon().setMaxVideoBitrate(bitrate).build())
    }

    fun getVideoQualityList(simpleExoPlayer: SimpleExoPlayer): List<FormatVO> {
        val formatList: MutableList<FormatVO> = mutableListOf()

        // currentTrackGroups is asserted non-null. Groups and their formats are walked in order,
        // and formats with a null id are skipped.
        simpleExoPlayer.currentTrackGroups!!.let {
            for (i in 0 until it.length) {
                val format: TrackGroup = it[i]
                for (j in 0 until format.length) {
                    val item: Format = format.getFormat(j)
                    if (item.id != null) {
                        val id: String = item.id!!
                        val containerMimeType = item.containerMimeType ?: ""
                        if (containerMimeType.contains("video")) {
                            formatList.add(FormatVO(id, item.width, item.height, item.bitrate, 0))
                        } else if (containerMimeType.contains("audio")) {
                            // Copies this audio bitrate onto every video entry collected so far.
                            // Video formats seen after the last audio format keep audioBitrate 0.
                            // When several audio formats exist, the last one wins.
                            formatList.forEach { it.audioBitrate = item.bitrate }
                        }
                    }
                }
            }
        }

        return formatList
    }

    fun isNotEmptyOverVideoBitrate(simpleExoPlayer: SimpleExoPlayer, height: Int, bitrate: Long): Boolean {
        // Keeps formats whose summed bitrate is strictly below the limit and whose height is at
        // least the given height. For example, video 2,000,000 plus audio 128,000 gives 2,128,000,
        // which passes a limit of 2,500,000; a height of 720 then passes a minimum of 720.
        val formatList = getVideoQualityList(simpleExoPlayer)
                .filter {
                    (it.videoBitrate + it.audioBitrate) < bitrate
                }
                .filter {
                    it.height >= height
                }

        formatList.forEach {
            LogUtil.i(simpleName, "FormatList : $it")
        }

        // As a side effect this detaches the stored bandwidth listener, and eventListener must be
        // non-null here.
        removeDefaultBandwidthMeterEventListener(eventListener!!)

        return formatList.isNotEmpty()
    }
}
