package co.valmetro.evlera.base.model.popup

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * 팝업 텍스트
 *
 * @property title 팝업 내의 텍스트 타이틀
 * @property description 팝업 내의 텍스트 컨텐츠
 */
@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class Text(
    val title: String = "",
    val description: String = ""
) : Parcelable
