package com.naver.prismplayer.api.audioplatform

import pp.a_2
import pp.c_2

/**
 * audioId and serviceId are the only required arguments; extra and stg default to empty strings.
 */
data class AudioPlayCount(
        @field:a_2 @field:c_2("aid") val audioId: String,
        @field:a_2 @field:c_2("sid") val serviceId: String,
        @field:a_2 val extra: String = "",
        @field:a_2 val stg: String = ""
) {
    /**
     * Body properties are always empty strings; no constructor parameter can set them.
     */
    @field:a_2
    val pt: String = ""
    @field:a_2
    val pv: String = ""
    @field:a_2
    val cc: String = ""
    @field:a_2
    val d: String = ""
    @field:a_2
    val os: String = ""
    @field:a_2
    val osv: String = ""
    @field:a_2
    val cip: String = ""
    @field:a_2
    val rfr: String = ""
    @field:a_2
    val age: String = ""
    @field:a_2
    val g: String = ""
    @field:a_2
    val uid: String = ""
    @field:a_2
    val ucc: String = ""
    @field:a_2
    val nmb: String = ""
    @field:a_2
    val ua: String = ""
    @field:a_2
    val cc_id: String = ""

}
