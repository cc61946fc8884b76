package com.naver.prismplayer.analytics.qoe

import pp.Expose
import pp.SerializedName

/**
 * Serialized under the key "cup", so renaming currentPage keeps that key.
 */
data class ScreenInfo(
    @Expose @SerializedName("cup") var currentPage: String
) {
    fun print(force: Boolean = false) {
        printObject("ScreenInfo", force) {
            print("currentPage: $currentPage")
        }
    }
}
