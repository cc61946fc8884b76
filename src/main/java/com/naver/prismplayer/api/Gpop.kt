/*
 * Holds one process-wide set of GPOP options and turns it into policy values for URL rewriting,
 * playback settings, logging and error filtering. load(force) reads the JSON stored in the
 * player's preference, asks the server for a copy using the stored buildDate, saves any fresh body
 * back to preference, and passes the chosen options to onLoaded. onLoaded, also reached through
 * apply and resetForTest, is where this object assigns non-null options and applies A/B buckets.
 * While options is null, addPop returns its input unchanged, updatePlaybackParams does nothing,
 * and the getters return defaults, so calls made before loading finishes still work.
 */
package com.naver.prismplayer.api

import android.annotation.SuppressLint
import android.net.Uri
import com.naver.prismplayer.constant.ServiceId
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.test.AbTest
import com.naver.prismplayer.utils.appendQueries
import com.naver.prismplayer.utils.applySchedulers
import com.naver.prismplayer.utils.buildUri
import com.naver.prismplayer.utils.toDateTimeString
import io.reactivex.Single
import org.json.JSONException
import java.net.HttpURLConnection

@SuppressLint("StaticFieldLeak")
object Gpop {
    private val TAG = "Gpop"

    internal var options: GpopOptions? = null
    /**
     * Set through setMarkLoaded. When true, loaded is true and load() skips fetching even while
     * options is still null.
     */
    private var markLoaded = false

    val loaded: Boolean get() = markLoaded || options != null

    /**
     * Inserts the pop name in front of the host when the URI's host matches the GPOP host.
     */
    fun addPop(uri: Uri): Uri {
        // Splits a URL's host at its first dot, so "pop.example.com" gives pop "pop" and host
        // "example.com". The index must fall in 1 until length, so a host with no dot or a leading
        // dot yields null.
        fun parsePopAndHost(url: String?): Pair<String, String>? =
            url?.let { Uri.parse(it).host }?.let {
                val index = it.indexOf('.')
                if (index in 1 until it.length) {
                    it.substring(0, index) to it.substring(index + 1)
                } else {
                    null
                }
            }

        // The scheme picks the configured URL: url, then fallbackUrl for http; ssl, then
        // fallbackSsl for https. Other schemes, missing options or an unsplittable host return the
        // uri unchanged.
        val popAndHost = when {
            uri.scheme.equals("http", ignoreCase = true) ->
                parsePopAndHost(options?.url ?: options?.fallbackUrl)
            uri.scheme.equals("https", ignoreCase = true) ->
                parsePopAndHost(options?.ssl ?: options?.fallbackSsl)
            else -> null
        } ?: return uri

        val (pop, host) = popAndHost
        return if (uri.host == host) {
            val authority = uri.encodedAuthority.orEmpty()
            val hostStart = authority.lastIndexOf('@') + 1
            uri.buildUpon().encodedAuthority(
                authority.substring(0, hostStart) +
                        authority.substring(hostStart).replaceFirst(host, "$pop.$host")
            ).build()
        } else {
            uri
        }
    }

    /**
     * Reads the JSON cached by load. A missing or empty value is logged and gives null.
     */
    private fun loadFromPreference(): GpopOptions? {
        val gpop = PrismPlayer.requireInstance().preference.getString("gpop")
        return if (gpop.isNullOrEmpty()) {
            Logger.error(TAG, "No stored GPOP data.")
            null
        } else {
            gpopOptionsOf(gpop)
        }
    }

    /**
     * Returns parsed options paired with the raw body only for a 200 response with a non-empty,
     * parsable body. A 204, other codes, request failures and any thrown error give null after
     * logging. The raw string is returned so load can store exactly what was received.
     */
    private fun loadFromServer(
        buildDate: Long? = null,
        realGpop: Boolean = true
    ): Pair<GpopOptions, String>? {
        try {
            val uri = GpopUri.uriOf(realGpop).buildUri {
                appendQueries(
                    "buildDate" to buildDate
                )
            }
            val response = runCatching {
                uri.httpGet(logging = "GPOP").execute()
            }.onFailure {
                Logger.warn(TAG, "GPOP error", it)
            }.getOrNull() ?: return null

            when (response.responseCode) {
                HttpURLConnection.HTTP_OK -> {
                    val gpop = response.body

                    return if (gpop.isEmpty()) {
                        Logger.info(TAG, "Empty body!: buildDate=${buildDate?.toDateTimeString()}")
                        null
                    } else {
                        // Marks these options as fetched rather than read from preference.
                        gpopOptionsOf(gpop)?.let { options ->
                            options.fromServer = true
                            options to gpop
                        }
                    }
                }
                HttpURLConnection.HTTP_NO_CONTENT -> {
                    Logger.info(TAG, "No Content: buildDate=${buildDate?.toDateTimeString()}")
                }
                else -> {
                    Logger.warn(TAG, "HTTP error: code=${response.responseCode}")
                }
            }
        } catch (throwable: Throwable) {
            Logger.warn(TAG, "Unknown error: $throwable")
        }
        return null
    }

    /**
     * Assigns options before applying A/B buckets, so the options stay published even if
     * applyRandomBucket throws. Inside load, that error then reaches onErrorReturn and the result
     * becomes false.
     */
    @Throws(JSONException::class)
    private fun onLoaded(options: GpopOptions, reason: String) {
        Logger.error(TAG, "GPOP loaded: `$reason`")
        this.options = options

        // AB test
        options.v1?.abTest?.let {
            AbTest.applyRandomBucket(it)
        }

        Logger.error(TAG, options.toString())
    }

    fun load(): Single<Boolean> = load(false)

    /**
     * force skips the loaded check and always runs the preference-then-server sequence.
     */
    internal fun load(force: Boolean): Single<Boolean> {
        return if (!force && loaded) {
            Single.just(true)
        } else {
            Logger.error(TAG, "GPOP loading...")
            // The isDisposed checks between steps stop the work, including the preference write,
            // once the subscriber is gone. In that case nothing is emitted.
            Single.create<GpopOptions> { emitter ->
                if (emitter.isDisposed) return@create

                var preferenceOptions = loadFromPreference()

                if (emitter.isDisposed) return@create
                // If the server gives nothing usable, the preference copy is still used below.
                val result = loadFromServer(preferenceOptions?.buildDate)

                if (emitter.isDisposed) return@create
                result?.let {
                    Logger.error(TAG, "Save data from server")
                    val gpop = result.second
                    PrismPlayer.requireInstance().preference.putString("gpop", gpop)
                }

                if (emitter.isDisposed) return@create
                // A server result replaces the preference options. If neither exists,
                // NoSuchElementException is emitted and the chain maps it to false.
                result?.first?.let {
                    preferenceOptions = it
                }

                preferenceOptions?.let {
                    emitter.onSuccess(it)
                } ?: emitter.onError(NoSuchElementException())
            }.applySchedulers().doOnSuccess {
                onLoaded(it, "load")
            }.map {
                true
            }.onErrorReturn {
                false
            }
        }
    }

    /**
     * GPOP 테스트 시 사용.
     */
    @Throws(JSONException::class)
    internal fun resetForTest(data: String? = PrismPlayer.requireInstance().preference.getString("gpop")) {
        // Clears options first, so null data or a failed parse leaves this object unloaded unless
        // markLoaded is set.
        options = null

        if (data == null) return

        if (!apply(data, "Preference")) {
            Logger.warn(TAG, "Failed to apply gpop (preference)")
        }
    }

    fun updatePlaybackParams(
        playbackParams: PlaybackParams,
        forWifi: Boolean,
        applicationId: Int = PrismPlayer.requireInstance().serviceId,
        serviceName: String = ""
    ) {
        // Without options or a v1 section, playbackParams keeps its current values.
        val options = options ?: return
        val v1 = options.v1 ?: return

        // Resolution and bitrate come from the wifi or cellular profile. Both timeouts come from
        // the shared playback section either way.
        val playback = if (forWifi) v1.playback.wifi else v1.playback.cellular
        playbackParams.apply {
            initialBitrate = playback.initialBitrate
            initialResolution = playback.initialResolution
            maxResolution = playback.maxResolution
            defaultResolution = playback.defaultResolution
            connectionTimeoutMs = v1.playback.connectionTimeoutMs.toInt()
            readTimeoutMs = v1.playback.readTimeoutMs.toInt()
        }

        // The first override wins whose serviceId matches and whose serviceName is empty or equal
        // ignoring case. Only its non-null fields replace the values set above.
        v1.playbackOverride.find {
            ServiceId.isSameService(it.serviceId, applicationId) &&
                    (it.serviceName.isNullOrEmpty() || it.serviceName.equals(serviceName, ignoreCase = true))
        }?.let { playbackOverrides ->
            playbackOverrides.initialBitrate?.let { playbackParams.initialBitrate = it }
            playbackOverrides.initialResolution?.let { playbackParams.initialResolution = it }
            playbackOverrides.maxResolution?.let { playbackParams.maxResolution = it }
            playbackOverrides.defaultResolution?.let { playbackParams.defaultResolution = it }
        }
    }

    @Throws(JSONException::class)
    internal fun apply(data: String, reason: String): Boolean {
        // Logs only the first 50 characters. Empty data or a null parse returns false without
        // touching options.
        Logger.error(TAG, "GPOP=${data.take(50)}")
        if (data.isEmpty()) return false

        return gpopOptionsOf(data)?.let { options ->
            onLoaded(options, reason)
            true
        } ?: false
    }

    val enableDeviceInfoLogs: Boolean get() = options?.v1?.log?.deviceInfoLog ?: false

    /**
     * Falls back to 2 when nothing is loaded.
     */
    val liveCallIntervalAtStarting: Int get() = options?.v1?.live?.callIntervalAtStarting ?: 2

    val neloQoe: Boolean get() = options?.v1?.log?.neloQoe ?: false

    val criminals: List<Criminal> get() = options?.criminals ?: emptyList()

    val dvaMetaPolicy: OptionsV1.DvaMetaPolicy? get() = options?.v1?.dvaMetaPolicy

    val observableUsers: List<String> get() = options?.observableUsers ?: emptyList()

    fun bufferingThreshold(
        serviceId: Int,
        defaultThreshold: Int = 5
    ): Int {
        val bufferingThreshold: List<OptionsV1.BufferingThreshold>? =
            options?.v1?.log?.bufferingThreshold
        // An entry with the exact serviceId wins, then the entry with a null serviceId, then
        // defaultThreshold. With entries {3: 10, null: 7}, serviceId 3 gives 10 and serviceId 5
        // gives 7. With no list, the result is 5. A matching entry whose bufferingCount is null
        // also falls through to the null-serviceId entry.
        return bufferingThreshold?.let {
            it.firstOrNull { it.serviceId == serviceId }?.bufferingCount ?: it.find {
                it.serviceId == null
            }?.bufferingCount
        } ?: defaultThreshold
    }

    fun isDenyListed(e: Throwable) = isDenyListed(e.javaClass.name)

    fun isDenyListed(errorClassName: String): Boolean {
        // Each entry is a pattern with a flag: true requires an exact class-name match, false a
        // substring match. With false, "Timeout" matches "java.net.SocketTimeoutException". No
        // options gives false.
        return options?.errorDenyList?.any { (pattern, isEqual) ->
            if (isEqual) errorClassName == pattern else errorClassName.contains(pattern)
        } ?: false
    }

    internal fun getMarkLoaded() = markLoaded
    /**
     * Changes only the flag; options is left as it is.
     */
    internal fun setMarkLoaded(markLoaded: Boolean) {
        Gpop.markLoaded = markLoaded
    }

}
