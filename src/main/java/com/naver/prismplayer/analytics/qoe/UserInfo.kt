/*
 * Holds user identity and demographic fields that Gson maps to one- to three-letter JSON keys, and
 * prints the ones that are set.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("idt")
    @Expose
    var idType: String?,
    @SerializedName("idn")
    @Expose
    var idNo: String? = null,
    @SerializedName("idc")
    @Expose
    var idCountry: String? = null,
    @SerializedName("a")
    @Expose
    var age: Int? = null,
    @SerializedName("g")
    @Expose
    var gender: String? = null
) {
    /**
     * The indent flag is passed unchanged to printObject.
     */
    fun print(indent: Boolean = false) {
        printObject("UserInfo", indent) {
            // Every field is nullable and checked separately, so an instance whose fields are all
            // null prints no field lines.
            this@UserInfo.idType?.let { print("idType: $it") }
            this@UserInfo.idNo?.let { print("idNo: $it") }
            this@UserInfo.idCountry?.let { print("idCountry: $it") }
            this@UserInfo.age?.let { print("age: $it") }
            this@UserInfo.gender?.let { print("gender: $it") }
        }
    }
}
