/*
 * Records the current page, which Gson writes under the key "cup" through @SerializedName; print
 * logs it through printObject.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ScreenInfo(
    @Expose @SerializedName("cup") var currentPage: String
) {
    fun print(force: Boolean = false) {
        printObject("ScreenInfo", force) {
            print("currentPage: $currentPage")
        }
    }
}
