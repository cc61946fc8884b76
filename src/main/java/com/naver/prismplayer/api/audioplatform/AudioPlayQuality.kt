/*
 * Describes an audio item's ids, duration and list of quality entries as a Gson model; with Gson
 * set to skip fields lacking @Expose, only the annotated fields here are written. Short keys such
 * as sid, aid, du and ql come from @SerializedName, while the other fields keep their property
 * names as keys.
 */
package com.naver.prismplayer.api.audioplatform

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AudioPlayQuality(
        @Expose
        @SerializedName("sid")
        val serviceId: String,
        @Expose
        @SerializedName("aid")
        val audioId: String,
        @Expose
        @SerializedName("du")
        val duration: String,
        @Expose
        val it: String = "",
        @Expose
        val st: String = "",
        @Expose
        @SerializedName("ql")
        val qualityList: List<Quality> = emptyList(),
        @Expose val ct: String = "",
        @Expose val ns: String = "0",
        @Expose val extra: String = "",
        @Expose val stg: String = ""
) {
    // 항상 빈 값으로 직렬화되는 필드
    @Expose
    private val pt: String = ""

    @Expose
    private val pv: String = ""

    @Expose
    private val cc: String = ""

    @Expose
    private val os: String = ""

    @Expose
    private val osv: String = ""

    @Expose
    private val lv: String = ""

    @Expose
    private val prtc: String = ""

    @Expose
    private val ec: String = ""

    @Expose
    private val cdn: String = ""

    @Expose
    private val cip: String = ""

    @Expose
    private val age: String = ""

    @Expose
    private val g: String = ""

    @Expose
    private val uid: String = ""

    @Expose
    private val ucc: String = ""

    @Expose
    private val nmb: String = ""

    @Expose
    private val ua: String = ""

    @Expose
    private val cc_id: String = ""

    /**
     * One quality entry, where q maps to quality, plus three private fields fixed at empty
     * strings.
     */
    data class Quality(
            @Expose @SerializedName("q")
            val quality: String,
            @Expose val wt: String,
            @Expose val qit: String
    ) {
        @Expose
        private val bt: String = ""

        @Expose
        private val bc: String = ""

        @Expose
        private val sp: String = ""
    }

    @Deprecated(
            message = "Use another constructor.",
            replaceWith = ReplaceWith("AudioPlayQuality(serviceId, audioId, duration, it, \"\", qualityList, \"\", \"\", extra, stg)")
    )
    /**
     * Keeps an older parameter order with audioId first and passes empty st, ct and ns, so ns here
     * becomes "" rather than the primary default "0".
     */
    constructor(
            audioId: String = "",
            serviceId: String = "",
            duration: String = "",
            it: String = "",
            extra: String = "",
            stg: String = "",
            qualityList: List<Quality> = emptyList()) : this(serviceId, audioId, duration, it, "",
            qualityList, "", "", extra, stg)

    /**
     * Returns the first entry of qualityList, so the default empty list throws
     * IndexOutOfBoundsException; callers need at least one quality.
     */
    fun getDefaultQuality() = qualityList[0]

}
