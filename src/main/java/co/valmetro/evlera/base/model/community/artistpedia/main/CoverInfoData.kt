/*
 * Holds a cover's width, height and three string fields, each with a default used when the JSON
 * omits it.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CoverInfoData(
        val width: Int = 0,
        val height: Int = 0,
        val cVideoId: String = "",
        val thumbnail: String = "",
        val url: String = ""
)
