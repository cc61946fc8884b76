package co.valmetro.evlera.base.model.response

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * The properties are vars with defaults. The adapter builds an empty instance and overwrites only
 * the keys that were read, so absent keys keep these defaults.
 */
@JsonClass(generateAdapter = true)
@Parcelize
@Keep
class DmPageResponse<T> : Parcelable {
    var currentDeletedMessageIds: List<Long> = listOf()
    var data: List<T> = listOf()
    var dmInboxLastReadDate: Long? = null
    var lastReadMessageId: Long? = null
    var paging: Page? = null
    var pollingSec: Long = 0L
    var review: List<T> = listOf()
}
