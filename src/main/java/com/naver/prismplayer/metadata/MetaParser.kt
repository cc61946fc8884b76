/*
 * Turns JSON metadata into track, component, event, timing and region values, and decides whether
 * an event timing is active at a playback position. Parsing runs top-down: parseTracks calls
 * parseTrack for each array entry, which calls parseComponent, then parseEvent, which calls
 * parseTime and parseRegion. Each level wraps its work in runCatching, logs a warning under TAG
 * and returns null on failure. The caller drops that null along with any non-object entry, so one
 * bad item removes only itself and what it contains. isActiveAt reads time and duration the way
 * parseTime fills them for each method.
 */
package com.naver.prismplayer.metadata

import android.graphics.Color
import android.graphics.PointF
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.getFloatValue
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

const val TAG = "META"
val ZERO = PointF(0f, 0f)

/**
 * Both ends are inclusive for every method that has them, so a timestamp exactly at the start or
 * end counts as active.
 */
fun MetaEventTime.isActiveAt(timestampMs: Long) = when (method) {
    MetaEventMethod.RANGE -> time <= timestampMs && timestampMs <= time + duration
    // Here time is the interval and duration the exposure. With interval 10000 and exposure 2000,
    // 21000 gives remainder 1000 and is active, while 25000 gives 5000 and is not. The time != 0
    // check stops a modulo by zero, and a negative timestamp gives a negative remainder, which the
    // 0 <= test rejects.
    MetaEventMethod.PERIODIC -> time != 0L && 0 <= timestampMs % time && timestampMs % time <= duration
    // Only the table entries are checked. The outer time and duration are both 0 from parseTime
    // and play no part.
    MetaEventMethod.TIME_TABLE -> table.any { it.time <= timestampMs && timestampMs <= it.time + it.duration }
    // A point event has no end: it stays active for every timestamp at or after its time.
    MetaEventMethod.POINT -> time <= timestampMs
}

/**
 * Non-object entries and tracks that parseTrack rejects are skipped, so the result can be shorter
 * than the input array or empty.
 */
@Throws(JSONException::class)
fun parseTracks(tracks: JSONArray): List<MetaTrack> =
    mutableListOf<MetaTrack>().apply {
        for (i in 0 until tracks.length()) {
            tracks.get(i).let {
                if (it is JSONObject) {
                    parseTrack(it)?.let { track ->
                        add(track)
                    }
                }
            }
        }
    }

/**
 * An 8-digit value without a leading `#` gets one prepended before parsing.
 * android 색상은 0xAARRGGBB 입니다.
 */
fun parseColor(rgbaColor: String?) = rgbaColor?.let {
    runCatching {
        // A value that already starts with # or is not eight characters long goes to
        // Color.parseColor unchanged. A six-digit value without #, for example, throws there and
        // yields 0.
        if (it.startsWith("#") || it.length != 8) {
            Color.parseColor(it)
        } else {
            Color.parseColor("#$rgbaColor")
        }
    }.getOrElse {
        0
    }
} ?: 0

/**
 * trackId, trackType and components are required, and a missing one returns null. Bad components
 * are dropped individually, so a track can end up with an empty component list.
 */
fun parseTrack(json: JSONObject) =
    runCatching {
        val trackId = json.getString("trackId")
        val trackType = json.getString("trackType")
        val components = json.getJSONArray("components").run {
           mutableListOf<MetaComponent>().apply {
                for (i in 0 until length()) {
                    this@run.get(i)
                        .let { component ->
                            when (component) {
                                is JSONObject -> parseComponent(component)
                                else -> null
                            }
                        }
                        ?.let { component ->
                            add(component)
                        }
                }
            }
        }
        MetaTrack(
            trackId = trackId,
            trackType = trackType,
            components = components
        )
    }.getOrElse {
        Logger.warn(TAG, "error: metaTrackOf", it)
        null
    }

/**
 * All fields except customData are required. customData keeps any JSON type as text: an object
 * becomes its JSON string and an explicit JSON null becomes the string "null".
 */
fun parseComponent(json: JSONObject) =
    runCatching {
        val componentId = json.getString("componentId")
        val componentType = json.getString("componentType")
        val serviceId = json.getString("serviceId")
        val version = json.getString("version")
        val visible = json.getBoolean("visible")
        val customData = json.opt("customData")?.toString()
        val events = json.getJSONArray("events").let { eventsJson ->
            mutableListOf<MetaEvent>().apply {
                for (i in 0 until eventsJson.length()) {
                    eventsJson.get(i)
                        .let { event ->
                            when (event) {
                                is JSONObject -> parseEvent(event)
                                else -> null
                            }
                        }
                        ?.let { event ->
                            add(event)
                        }
                }
            }
        }

        MetaComponent(
            componentId = componentId,
            componentType = componentType,
            serviceId = serviceId,
            version = version,
            visible = visible,
            customData = customData,
            events = events
        )
    }.getOrElse {
        Logger.warn(TAG, "error: metaComponentOf", it)
        null
    }

fun parseTime(json: JSONObject) =
    runCatching {
        // Only the key the iterator returns first is used, and the rest are ignored. An empty
        // object makes next() throw, which ends in null like an unknown key does.
        val key = json.keys().next()
        when (key) {
            "periodic" -> {
                val time = json.getJSONObject(key)
                MetaEventTime(
                    method = MetaEventMethod.PERIODIC,
                    time = time.getLong("intervalTime"),
                    duration = time.getLong("exposureTime")
                )
            }
            "range" -> {
                val time = json.getJSONObject(key)
                // Stored as start plus length: startTime 1000 and endTime 4000 give time 1000 and
                // duration 3000, so isActiveAt accepts 1000 through 4000.
                val startTime = time.getLong("startTime")
                MetaEventTime(
                    method = MetaEventMethod.RANGE,
                    time = startTime,
                    duration = time.getLong("endTime") - startTime
                )
            }
            "point" -> {
                val time = json.getJSONObject(key)
                MetaEventTime(
                    method = MetaEventMethod.POINT,
                    time = time.getLong("pointTime"),
                    duration = 0
                )
            }
            "timeTable" -> {

                // The outer fields stay 0 and every window goes into table. Non-object entries are
                // skipped, but an object entry missing startTime or exposureTime throws and
                // discards the whole timing.
                MetaEventTime(
                    method = MetaEventMethod.TIME_TABLE,
                    time = 0L,
                    duration = 0L,
                    table = json.getJSONArray(key).run {
                        mutableListOf<MetaEventTime>().apply {
                            for (i in 0 until this@run.length()) {
                                this@run.get(i)
                                    .let { table ->
                                        if (table is JSONObject) MetaEventTime(
                                            method = MetaEventMethod.TIME_TABLE,
                                            time = table.getLong("startTime"),
                                            duration = table.getLong("exposureTime")
                                        ) else null
                                    }
                                    ?.let { time ->
                                        add(time)
                                    }
                            }
                        }
                    }
                )
            }
            else -> throw IllegalArgumentException("Unknown key: `$key`")
        }
    }.getOrElse {
        Logger.warn(TAG, "error: metaEventTimeOf", it)
        null
    }

/**
 * The explicit return type is needed because the body uses return inside the inline runCatching
 * lambda.
 */
fun parseEvent(json: JSONObject): MetaEvent? =
    runCatching {
        val eventId = json.getString("eventId")
        val criteria = json.getString("criteria")
        val customData = json.opt("customData")?.toString()
        // Because runCatching is inline, this return leaves parseEvent directly. An unparseable
        // method yields null without the metaEventOf warning, since parseTime has already logged
        // its own.
        val time = parseTime(json.getJSONObject("method")) ?: return null
        // Regions are optional: a missing array gives an empty list, and regions that fail to
        // parse are left out.
        val regions = json.optJSONArray("regions")?.let { regions ->
            mutableListOf<MetaEventRegion>().apply {
                for (i in 0 until regions.length()) {
                    regions.get(i)
                        .let { region ->
                            when (region) {
                                is JSONObject -> parseRegion(region)
                                else -> null
                            }
                        }
                        ?.let {
                            add(it)
                        }
                }
            }
        } ?: emptyList()
        MetaEvent(
            eventId = eventId,
            criteria = criteria,
            time = time,
            customData = customData,
            regions = regions
        )
    }.getOrElse {
        Logger.warn(TAG, "error: metaEventOf", it)
        null
    }

fun parseRegion(json: JSONObject) =
    runCatching {
        // If a color object is present, its bgColor is required, and a missing one fails the whole
        // region. With no color object, bgColor is 0 and alpha is 1.
        val color = json.optJSONObject("color")
        val bgColor = color?.getString("bgColor")
        val alpha = color?.getFloatValue("alpha") ?: 1f

        // Each absent geometry object gets a new PointF(0, 0) instead of the shared ZERO instance.
        val position = json.optJSONObject("position")?.let { position ->
            PointF(
                position.getFloatValue("x"),
                position.getFloatValue("y")
            )
        } ?: PointF(0f, 0f)
        // optInt falls back to 0 when rotation is absent or cannot be read as a number.
        val rotation = json.optInt("rotation", 0)

        val originalSize = json.optJSONObject("originalSize")?.let { size ->
            PointF(
                size.getFloatValue("width"),
                size.getFloatValue("height")
            )
        } ?: PointF(0f, 0f)

        val size = json.optJSONObject("size")?.let { size ->
            PointF(
                size.getFloatValue("width"),
                size.getFloatValue("height")
            )
        } ?: PointF(0f, 0f)

        val pivot = json.optJSONObject("pivot")?.let { pivot ->
            PointF(
                pivot.getFloatValue("x"),
                pivot.getFloatValue("y")
            )
        } ?: PointF(0f, 0f)

        val bgColorRgb = parseColor(bgColor)

        MetaEventRegion(
            position = position,
            rotation = rotation,
            originalSize = originalSize,
            size = size,
            pivot = pivot,
            bgColor = bgColorRgb,
            alpha = alpha,
            customData = json.opt("customData")?.toString()
        )
    }.getOrElse {
        Logger.warn(TAG, "error: metaEventRegionOf", it)
        null
    }
