/*
 * Maps VlogStatisticsDataLocalModel to a flat JsonObject with snake_case keys and back, which is
 * the string form that VlogCommonStatisticsPref stores. fromJson reads each field through a helper
 * that turns a missing key or JSON null into an empty string, zero or null, so partial entries
 * still load. toJson writes all twelve fields. The write order does not matter, but fromJson
 * passes values by position, so its argument order must follow the model's constructor.
 */
package com.navercorp.vlogviewer.statistics.commom

import com.google.gson.JsonObject
import com.navercorp.vlogviewer.model.VlogStatisticsDataLocalModel

internal object VlogStatisticModelAdapter : VlogJsonAdapter<VlogStatisticsDataLocalModel> {

    private const val CHANNEL = "channel"
    private const val MOMENT_ID = "moment_id"
    private const val MOMENT_LENGTH = "moment_length"
    private const val H = "h"
    private const val PLAY_TS = "play_ts"
    private const val EVENT_TS = "event_ts"
    private const val PLAY_ID = "play_id"
    private const val URL = "url"
    private const val MEDIA_START_TIME = "media_start_time"
    private const val MEDIA_END_TIME = "media_end_time"
    private const val PLAY_TIME = "play_time"
    private const val FRAUD_LEVEL = "fraud_level"

    private fun getStringOrEmpty(json: JsonObject, key: String): String {
        return if (json.has(key) && !json.get(key).isJsonNull) {
            json.get(key).asString
        } else {
            ""
        }
    }

    /**
     * asLong also parses a numeric string, but a non-numeric value throws NumberFormatException.
     */
    private fun getLongOrZero(json: JsonObject, key: String): Long {
        return if (json.has(key) && !json.get(key).isJsonNull) {
            json.get(key).asLong
        } else {
            0
        }
    }

    /**
     * Used for the three media timing fields, so an absent value stays distinct from 0.
     */
    private fun getLongOrNull(json: JsonObject, key: String): Long? {
        return if (json.has(key) && !json.get(key).isJsonNull) {
            json.get(key).asLong
        } else {
            null
        }
    }

    /**
     * For example, JSON with only moment_id "m1" and h "play-cnt" gives an empty channel, play id
     * and url, zero length, timestamps and fraud level, and null media times.
     */
    override fun fromJson(json: JsonObject): VlogStatisticsDataLocalModel {
        return VlogStatisticsDataLocalModel(
            getStringOrEmpty(json, CHANNEL),
            getStringOrEmpty(json, MOMENT_ID),
            getLongOrZero(json, MOMENT_LENGTH),
            getStringOrEmpty(json, H),
            getLongOrZero(json, PLAY_TS),
            getLongOrZero(json, EVENT_TS),
            getStringOrEmpty(json, PLAY_ID),
            getStringOrEmpty(json, URL),
            getLongOrNull(json, MEDIA_START_TIME),
            getLongOrNull(json, MEDIA_END_TIME),
            getLongOrNull(json, PLAY_TIME),
            getLongOrZero(json, FRAUD_LEVEL)
        )
    }

    /**
     * Gson's addProperty stores a null value as JSON null, which fromJson reads back as an empty
     * string, 0 or null depending on the field.
     */
    override fun toJson(model: VlogStatisticsDataLocalModel): JsonObject {
        val json = JsonObject()
        json.addProperty(CHANNEL, model.channel)
        json.addProperty(MOMENT_ID, model.momentId)
        json.addProperty(MOMENT_LENGTH, model.momentLength)
        json.addProperty(H, model.h)
        json.addProperty(PLAY_TIME, model.playTime)
        json.addProperty(PLAY_TS, model.playTs)
        json.addProperty(PLAY_ID, model.playId)
        json.addProperty(EVENT_TS, model.eventTs)
        json.addProperty(URL, model.url)
        json.addProperty(MEDIA_START_TIME, model.mediaStartTime)
        json.addProperty(MEDIA_END_TIME, model.mediaEndTime)
        json.addProperty(FRAUD_LEVEL, model.fraudLevel)

        return json
    }
}
