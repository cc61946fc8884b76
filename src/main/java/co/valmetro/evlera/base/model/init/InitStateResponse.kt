/*
 * Holds the init-state payload: a gcc string plus quality and locale-label lists, each defaulting
 * to empty.
 */
package co.valmetro.evlera.base.model.init

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class InitStateResponse(
    val gcc: String = "",
    val qualityList: List<Int> = listOf(),
    val localeLabelList: List<LocaleLabelModel> = listOf()
)
