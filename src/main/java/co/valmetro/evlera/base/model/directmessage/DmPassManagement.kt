/*
 * Holds one page of DmRoom entries with paging data, a total count and an optional common
 * precaution. Every property has a default, so any of them may be absent.
 */
package co.valmetro.evlera.base.model.directmessage

import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.response.Page
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter=true)
@Keep
@Parcelize
data class DmPassManagement (
    val paging: Page? = null,
    val data: List<DmRoom> = listOf(),
    val totalCount: Long = 0,
    val commonPrecaution: DmPassCommonPrecaution? = null
) : Parcelable
