package co.valmetro.evlera.base.model.community.member

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * 아티스트 생일 정보
 * @property date 날짜
 * @property timezone 시간대
 * @property bday 생일이면 true
 */
@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class Birthday(
    val date: Long = 0,
    val timezone: String = "",
    val bday: Boolean = false
) : Parcelable
