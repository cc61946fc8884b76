/*
 * Holds one API error response and derives its classification from the errorCode string, which is
 * split at underscores into a type prefix and a numeric suffix. The Parcel constructor reads
 * fields in the same order that writeToParcel writes them: three strings, then the map. Any change
 * to one must be made in the other. Each derived getter catches parse failures and falls back to
 * NONE, -1 or "Unknown" instead of throwing.
 */
package co.valmetro.evlera.base.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Keep
data class WApiError(
    val errorCode: String = "",
    val message: String = "",
    val errorMessage: String = "",
    val data: Map<String, *>?
) : Parcelable, Serializable {

    // Restores an instance written by writeToParcel
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        LinkedHashMap<String, Any?>().apply { source.readMap(this, Map::class.java.classLoader) }
    )

    val apiErrorType: WErrorType
        get() = try {
            // For "post_700" this takes "post" and gives POST. With no underscore, indexOf returns
            // -1, so substring(0, -1) throws and NONE is returned.
            WErrorType.findErrorType(errorCode.substring(0, errorCode.indexOf('_')))
        } catch (e: Exception) {
            WErrorType.NONE
        }

    val apiErrorCode: Int
        get() = try {
            // For "common_1001" this gives 1001. With no underscore the index becomes 0, so the
            // whole string is parsed, and a non-numeric value falls back to -1.
            errorCode.substring(errorCode.indexOf('_') + 1).toInt()
        } catch (e: Exception) {
            -1
        }

    val apiErrorTypeCode: WErrorTypeCode
        get() = WErrorTypeCode.findErrorTypeCode(errorCode)

    val component: String
        get() = try {
            // This cuts at the last underscore, so "a_b_700" gives "a_b". With no underscore it
            // gives "Unknown".
            errorCode.substring(0, errorCode.lastIndexOf('_'))
        } catch (e: Exception) {
            "Unknown"
        }

    fun isApiGatewayError(): Boolean {
        return errorMessage.isNotEmpty()
    }

    companion object {
        /**
         * This is a single shared instance with empty strings and null data, returned by every
         * read of empty.
         */
        private val Empty = WApiError(data = null)
        val empty: WApiError
            get() = Empty

        @JvmField
        val CREATOR: Parcelable.Creator<WApiError> = object : Parcelable.Creator<WApiError> {
            override fun createFromParcel(source: Parcel): WApiError =
                WApiError(source)

            override fun newArray(size: Int): Array<WApiError?> =
                arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(errorCode)
        writeString(message)
        writeString(errorMessage)
        writeMap(data)
    }
}
