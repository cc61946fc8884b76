/*
 * Holds nullable tracking lists; statPolicy is read from the hyphenated key stat-policy through
 * SerializedName.
 */
package com.naver.prismplayer.api.playinfo

import com.naver.prismplayer.analytics.qoe.StatPolicy
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Trackings(
    @Expose val default: List<Default>?,
    @Expose @SerializedName("stat-policy") val statPolicy: List<StatPolicy>? = null
)
