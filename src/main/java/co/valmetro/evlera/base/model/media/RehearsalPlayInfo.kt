package co.valmetro.evlera.base.model.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 리허설 재생 정보
 * @property rehearsalSeq 리허설 일련번호
 */
@JsonClass(generateAdapter = true)
@Keep
data class RehearsalPlayInfo(
    val rehearsalSeq: Long = 0,
    val lipPlayback: String = "",
)
