/*
 * Turns a player options JSON object into an OptionsV1 tree of immutable holder classes. parse is
 * the entry point: it pulls each top-level section and hands it to a private parser, which falls
 * back to companion defaults, null or an empty list when the section is absent. Playback and live
 * always come back as objects, while log, security and the dva meta policy become null when their
 * section is missing. The ab_test section is stored as the raw JSONObject. Array sections drop
 * elements that are not JSON objects or that their element parser rejects.
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.utils.getBooleanAt
import com.naver.prismplayer.utils.getIntAt
import com.naver.prismplayer.utils.getJsonArray
import com.naver.prismplayer.utils.getJsonObject
import com.naver.prismplayer.utils.getLongAt
import com.naver.prismplayer.utils.asStringList
import com.naver.prismplayer.utils.getStringAt
import org.json.JSONArray
import org.json.JSONObject

/**
 * Only playback is required; every other section is either nullable or an empty list, so callers
 * must handle absent sections themselves.
 */
class OptionsV1(
    val playback: Playback,
    val playbackOverride: List<PlaybackParameterOverride> = emptyList(),
    val log: Log? = null,
    val live: Live? = null,
    val abTest: JSONObject? = null,
    val security: Security? = null,
    val dvaMetaPolicy: DvaMetaPolicy? = null
) {

    data class DvaMetaPolicy(
        val metaBaseUrl: String? = null,
        val awaitTimeSeconds: Long? = null
    )

    /**
     * Wifi and cellular each carry their own parameter set; both timeouts default to 8000 ms when
     * the JSON gives none.
     */
    class Playback(
        val wifi: PlaybackParameters,
        val cellular: PlaybackParameters,
        val connectionTimeoutMs: Long = 8000,
        val readTimeoutMs: Long = 8000
    )

    /**
     * parsePlaybackParamsOf falls back to these values key by key; for example an object holding
     * only max_resolution 720 yields initialBitrate -1, initialResolution -1, maxResolution 720
     * and defaultResolution 480.
     */
    class PlaybackParameters(
        val initialBitrate: Long = -1,
        val initialResolution: Int = -1,
        val maxResolution: Int = 1080,
        val defaultResolution: Int = 480
    )

    class Log(
        val observableUser: List<String> = emptyList(),
        val bufferingThreshold: List<BufferingThreshold> = emptyList(),
        val neloQoe: Boolean = false,
        val deviceInfoLog: Boolean = false,
        val errorLogDenyList: List<String> = emptyList()
    )

    /**
     * serviceId is null when the source entry has no service_id or holds -1 there.
     */
    class BufferingThreshold(
        val serviceId: Int? = null,
        val bufferingCount: Int = 0
    )

    class Live(
        val callIntervalAtStarting: Int = 2
    )

    /**
     * serviceId is never -1 here, because parseOverrideOf drops such entries; the other fields
     * stay null when their key yields nothing.
     */
    class PlaybackParameterOverride(
        val serviceId: Int = 0,
        val serviceName: String? = null,
        val initialBitrate: Long? = null,
        val initialResolution: Int? = null,
        val maxResolution: Int? = null,
        val defaultResolution: Int? = null
    )

    class AbTest(
        val ull: List<LowLatency> = emptyList()
    ) {
        class LowLatency(
            val serviceId: Int = 0,
            val serviceName: String? = null,
            val group: List<Group> = emptyList()
        ) {
            /**
             * Numeric fields hold null rather than zero or negative values, and idList is null
             * when group_id is absent or has no Int entries.
             */
            class Group(
                val idList: IntArray?,
                val liveLatency: String,
                val warnInterval: Long?,
                val bufferingCount: Int?,
                val bufferingDuration: Long?
            )
        }
    }

    class Security(
        val screenRecorders: List<String> = emptyList()
    )

    companion object {
        /**
         * The same PlaybackParameters instance backs the wifi and cellular defaults and is
         * returned as-is for missing network sections; sharing it works because all of its fields
         * are read-only.
         */
        private val DEFAULT_PARAMS = PlaybackParameters()
        private val DEFAULT_PLAYBACK = Playback(DEFAULT_PARAMS, DEFAULT_PARAMS)
        private val DEFAULT_LOG = Log()
        private val DEFAULT_LIVE = Live()

        /**
         * Each section is read independently, so a missing section only changes that one field;
         * JSON values of the wrong type may still surface as exceptions from the org.json getters
         * used by the helpers.
         */
        fun parse(json: JSONObject): OptionsV1 {
            return OptionsV1(
                playback = parsePlaybackOf(json.getJsonObject("playback_parameter")),
                playbackOverride = parseParamsOverrideOf(json.getJsonArray("playback_parameter_override")),
                log = parseLogOf(json.getJsonObject("log")),
                live = parseLiveOf(json.getJsonObject("live")),
                abTest = json.getJsonObject("/ab_test/android"),
                security = parseSecurityOf(json.getJsonObject("/security_parameter/android")),
                dvaMetaPolicy = parseDvaMetaPolicyOf(json.getJsonObject("/misc/android/dvaMetaPolicy"))
            )
        }

        /**
         * Builds the low-latency list from the ull array, skipping non-object elements and entries
         * for which parseLowLatencyOf returns null; a missing object or array gives an empty list.
         */
        private fun parseAbTestOf(obj: JSONObject?): AbTest {
            val ull = obj
                ?.getJsonArray("ull")
                ?.let { array ->
                    val list = ArrayList<AbTest.LowLatency>(array.length())
                    for (i in 0 until array.length()) {
                        val e = array.get(i)
                        (e as? JSONObject)?.let(::parseLowLatencyOf)?.let { list.add(it) }
                    }
                    list
                }
            return AbTest(ull ?: emptyList())
        }

        /**
         * Zero and negative numbers are turned into null; for example warn_interval 0 becomes
         * null, while 3000 stays 3000.
         */
        private fun parseAbTestGroupOf(obj: JSONObject): AbTest.LowLatency.Group? {
            val idList = obj.getJsonArray("group_id")
                ?.let { array ->
                    val ids = ArrayList<Int>(array.length())
                    for (i in 0 until array.length()) {
                        (array.get(i) as? Int)?.let { ids.add(it) }
                    }
                    ids
                }
                ?.toIntArray()
                ?.takeIf { it.isNotEmpty() }
            // A group without live_latency is rejected entirely, and the caller then leaves it out
            // of the list.
            val liveLatency = obj.getStringAt("live_latency") ?: return null
            val warnInterval = obj.optLong("warn_interval", 0)
                .takeIf { it > 0 }
            val bufferingCount = obj.optInt("buffering_count", 0)
                .takeIf { it > 0 }
            val bufferingDuration = obj.optLong("buffering_duration", 0)
                .takeIf { it > 0 }
            return AbTest.LowLatency.Group(
                idList = idList,
                liveLatency = liveLatency,
                warnInterval = warnInterval,
                bufferingCount = bufferingCount,
                bufferingDuration = bufferingDuration
            )
        }

        private fun parseLowLatencyOf(obj: JSONObject): AbTest.LowLatency? {
            // getInt throws when service_id is missing or not numeric; runCatching turns that into
            // a null entry instead of failing the whole ab test parse.
            return runCatching {
                AbTest.LowLatency(
                    serviceId = obj.getInt("service_id"),
                    serviceName = obj.getStringAt("service_name"),
                    group = obj.getJsonArray("group")
                        ?.let { array ->
                            val groups = ArrayList<AbTest.LowLatency.Group>(array.length())
                            for (i in 0 until array.length()) {
                                val e = array.get(i)
                                (e as? JSONObject)?.let(::parseAbTestGroupOf)?.let { groups.add(it) }
                            }
                            groups
                        }
                        ?: emptyList()
                )
            }.getOrNull()
        }

        /**
         * The object is built even for a null input and then discarded by takeIf, so a missing
         * section yields null while a present one with no keys yields both fields null.
         */
        private fun parseDvaMetaPolicyOf(obj: JSONObject?): DvaMetaPolicy? {
            return DvaMetaPolicy(
                    metaBaseUrl = obj?.getStringAt("metaBaseUrl"),
                    awaitTimeSeconds = obj?.getLongAt("awaitTimeSeconds")
                ).takeIf { obj != null }
        }

        private fun parseLogOf(obj: JSONObject?): Log? {
            // A missing log section makes OptionsV1.log null rather than DEFAULT_LOG.
            obj ?: return null

            val observableUser = obj.asStringList("observable_user") ?: emptyList()
            val bufferingThreshold = obj.getJsonArray("buffering_threshold")
                ?.let { array ->
                    val thresholds = ArrayList<BufferingThreshold>(array.length())
                    for (i in 0 until array.length()) {
                        val e = array.get(i)
                        (e as? JSONObject)?.let(::parseBufferingThresholdOf)?.let { thresholds.add(it) }
                    }
                    thresholds
                }
                    ?: emptyList()
            // The Android flags fall back to the defaults in DEFAULT_LOG, both false.
            val neloQoe = obj.getBooleanAt("/android/nelo_qoe") ?: DEFAULT_LOG.neloQoe
            val deviceInfoLog = obj.getBooleanAt("/android/enable_device_info_log") ?: DEFAULT_LOG.deviceInfoLog
            val errorLogDenyList = obj.asStringList("/android/error_log_deny_list") ?: emptyList()

            return Log(
                observableUser,
                bufferingThreshold,
                neloQoe,
                deviceInfoLog,
                errorLogDenyList
            )
        }

        /**
         * optInt returns -1 for an absent service_id, and takeIf maps that to null; an explicit -1
         * is treated the same way. The count comes from the buffering key and defaults to 0.
         */
        private fun parseBufferingThresholdOf(obj: JSONObject?): BufferingThreshold? {
            return BufferingThreshold(
                serviceId = obj?.optInt("service_id", -1)?.takeIf { it != -1 },
                bufferingCount = obj?.optInt("buffering", 0) ?: 0
            ).takeIf { obj != null }
        }

        private fun parseParamsOverrideOf(array: JSONArray?): List<PlaybackParameterOverride> {
            return array?.let {
                val overrides = ArrayList<PlaybackParameterOverride>(array.length())
                for (i in 0 until array.length()) {
                    val e = array.get(i)
                    (e as? JSONObject)?.let(::parseOverrideOf)?.let { overrides.add(it) }
                }
                overrides
            }
                ?: emptyList()
        }

        private fun parseOverrideOf(obj: JSONObject): PlaybackParameterOverride? {
            // -1 serves both as the fallback for an absent key and as the marker for an entry that
            // should be skipped.
            val serviceId = obj.optInt("service_id", -1)
            if (serviceId == -1) return null
            return PlaybackParameterOverride(
                serviceId = serviceId,
                serviceName = obj.getStringAt("service_name"),
                initialBitrate = obj.getLongAt("initial_bitrate"),
                initialResolution = obj.getIntAt("initial_resolution"),
                maxResolution = obj.getIntAt("max_resolution"),
                defaultResolution = obj.getIntAt("default_resolution")
            )
        }

        /**
         * With no playback_parameter section, both networks use DEFAULT_PARAMS and both timeouts
         * become 8000 ms.
         */
        private fun parsePlaybackOf(obj: JSONObject?): Playback {
            return Playback(
                parsePlaybackParamsOf(obj?.getJsonObject("wifi")),
                parsePlaybackParamsOf(obj?.getJsonObject("cellular")),
                obj?.getLongAt("/android/connection_timeout_ms") ?: DEFAULT_PLAYBACK.connectionTimeoutMs,
                obj?.getLongAt("/android/read_timeout_ms") ?: DEFAULT_PLAYBACK.readTimeoutMs
            )
        }

        private fun parsePlaybackParamsOf(obj: JSONObject?): PlaybackParameters {
            // Returns the shared default instance itself rather than a new object.
            obj ?: return DEFAULT_PARAMS

            return PlaybackParameters(
                obj.optLong("initial_bitrate", DEFAULT_PARAMS.initialBitrate),
                obj.optInt("initial_resolution", DEFAULT_PARAMS.initialResolution),
                obj.optInt("max_resolution", DEFAULT_PARAMS.maxResolution),
                obj.optInt("default_resolution", DEFAULT_PARAMS.defaultResolution)
            )
        }

        private fun parseSecurityOf(obj: JSONObject?): Security? {
            obj ?: return null
            // Non-string elements are skipped; an empty array still gives a Security with an empty
            // list, but a missing screen_recorder array makes the whole section null.
            val screenRecorders = obj.getJsonArray("screen_recorder")
                ?.let { array ->
                    val recorders = ArrayList<String>(array.length())
                    for (i in 0 until array.length()) {
                        (array.get(i) as? String)?.let { recorders.add(it) }
                    }
                    recorders
                }
                ?: return null
            return Security(screenRecorders = screenRecorders)
        }

        private fun parseLiveOf(obj: JSONObject?): Live {
            // The default of 2 applies both when the "live" object is absent and when it lacks
            // the key.
            return Live((obj?.optInt("call_interval_at_starting", DEFAULT_LIVE.callIntervalAtStarting) ?: DEFAULT_LIVE.callIntervalAtStarting))
        }
    }
}
