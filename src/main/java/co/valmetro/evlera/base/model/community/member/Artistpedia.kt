package co.valmetro.evlera.base.model.community.member

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 아티스트피디아 유닛 정보
 */
@Keep
@JsonClass(generateAdapter = true)
data class Artistpedia(
    // 유닛 정보
    val unitInfo: List<UnitInfo>? = null,
    // 소개
    val introduceComment: String = ""
)
