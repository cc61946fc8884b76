/*
 * Card with a title and optional notice data, always reporting the NOTICE view type; Moshi
 * generates its adapter.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Notice(
    override val title: String = "",
    val data: NoticeData? = null
) : ArtistpediaCard {
    override val viewType: ArtistpediaViewType = ArtistpediaViewType.NOTICE
}
