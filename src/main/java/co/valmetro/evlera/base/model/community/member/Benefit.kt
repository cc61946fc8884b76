package co.valmetro.evlera.base.model.community.member

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * 멤버쉽 혜택 정보
 * @property title 혜택 제목
 * @property contents 혜택 설명
 */
@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class Benefit(
    val title: String? = null,
    val contents: String? = null
) : Parcelable
