/*
 * Gson play-count payload: four constructor fields, then fixed body fields, all carrying @Expose.
 */
package com.naver.prismplayer.api.audioplatform

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * SerializedName keeps the JSON keys aid and sid even if audioId or serviceId are renamed.
 */
data class AudioPlayCount(
        @field:Expose @field:SerializedName("aid") val audioId: String,
        @field:Expose @field:SerializedName("sid") val serviceId: String,
        @field:Expose val extra: String = "",
        @field:Expose val stg: String = ""
) {
    /**
     * Body fields are vals set to empty strings outside the constructor, so data class equals and
     * copy ignore them.
     */
    @field:Expose
    val pt: String = ""
    @field:Expose
    val pv: String = ""
    @field:Expose
    val cc: String = ""
    @field:Expose
    val d: String = ""
    @field:Expose
    val os: String = ""
    @field:Expose
    val osv: String = ""
    @field:Expose
    val cip: String = ""
    @field:Expose
    val rfr: String = ""
    @field:Expose
    val age: String = ""
    @field:Expose
    val g: String = ""
    @field:Expose
    val uid: String = ""
    @field:Expose
    val ucc: String = ""
    @field:Expose
    val nmb: String = ""
    @field:Expose
    val ua: String = ""
    @field:Expose
    val cc_id: String = ""

}
