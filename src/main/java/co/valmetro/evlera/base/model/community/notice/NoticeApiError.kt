/*
 * Pairs a request URL with an optional WApiError body; both have defaults when absent, and the
 * class is Moshi-serializable and parcelable.
 */
package co.valmetro.evlera.base.model.community.notice

import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.response.WApiError
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class NoticeApiError(
    val requestUrl: String = "",
    val errorBodyJsonString: WApiError? = null
) : Parcelable
