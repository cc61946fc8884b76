/*
 * Holds one play-time report whose fixed fields default from the OS release, player version and
 * current service id, while mutable fields are filled in during playback directly or through the
 * two mark setters. deepCopy snapshots the record, and toJson flattens it into one JSONObject with
 * the ad and quality lists as arrays.
 */
package com.naver.prismplayer.analytics.pcpt.model

import android.os.Build
import com.naver.prismplayer.constant.ServiceId
import com.naver.prismplayer.player.PrismPlayer
import org.json.JSONArray
import org.json.JSONObject

data class PlayTimeData(
    val vid: String,
    val sid: Int,
    val pt: String = "neon_and",
    val pv: String = PrismPlayer.VERSION_NAME,
    val os: String = "android",
    val osv: String = Build.VERSION.RELEASE,
    var u: String = "",
    val stp: Int = when (ServiceId.findById()) {
        /**
         * The default is evaluated at each construction, so stp is 1 for NAVERTV, 2 for LINETV and
         * 0 for any other service.
         */
        ServiceId.NAVERTV -> 1
        ServiceId.LINETV -> 2
        else -> 0
    },
    val vt: String = "",
    var it: Long = 0,
    var du: Long = 0,
    var ct: String = "",
    val lv: Int = 1,
    val ctype: Int = 0,
    val p2p: Int = 0,
    var ns: Int = 0,
    var ec: String = "",
    var cdn: String = "",
    var vd: String = "",
    var prtc: Int = 0,
    val adli: MutableList<AdInfo> = mutableListOf(),
    val ql: MutableList<QualityInfo> = mutableListOf(),
    var sm: String? = null,
    var vm: String? = null,
    val inout: String = "in",
    var vo: Int? = null,
    /** Extra Metadata */
    val callbackData: Map<String, String>? = null
) {
    // A plain copy would share the adli and ql lists, so later additions to either object would
    // show up in both; rebuilding them, and callbackData, keeps the snapshot apart.
    fun deepCopy(): PlayTimeData {
        return copy(
            adli = adli.map(AdInfo::copy).toMutableList(),
            ql = ql.map(QualityInfo::deepCopy).toMutableList(),
            callbackData = callbackData?.toMap()
        )
    }

    fun toJson(): JSONObject {
        return JSONObject(
            mapOf(
                "vid" to vid,
                "sid" to sid,
                "pt" to pt,
                "pv" to pv,
                "os" to os,
                "osv" to osv,
                "u" to u,
                "stp" to stp,
                "vt" to vt,
                "it" to it,
                "du" to du,
                "ct" to ct,
                "lv" to lv,
                "ctype" to ctype,
                "p2p" to p2p,
                "ns" to ns,
                "ec" to ec,
                "cdn" to cdn,
                "vd" to vd,
                "vo" to vo,
                "prtc" to prtc,
                "adli" to JSONArray(adli.map(AdInfo::toJson)),
                "ql" to JSONArray(ql.map(QualityInfo::toJson)),
                "inout" to inout
            )
        ).apply {
            // optional field!!
            sm?.let { put("sm", it) }
            // These keys are left out entirely when null. Metadata is put last, so a key such as
            // "vid" overwrites the standard value.
            vm?.let { put("vm", it) }
            // add metadata
            callbackData?.takeIf { it.isNotEmpty() }?.forEach { (key, value) ->
                put(key, value)
            }
        }
    }

    fun markDuration(du: Long) {
        this.du = du
    }

    // The parameter shadows the property, so the assignment needs "this.".
    fun markPlayApiTime(it: Long) {
        this.it = it
    }
}
