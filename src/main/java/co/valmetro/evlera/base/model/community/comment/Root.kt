/*
 * Parcelable wrapper around optional RootData; Moshi generates its adapter, and @Keep preserves it
 * from shrinking.
 */
package co.valmetro.evlera.base.model.community.comment

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class Root(
	val data: RootData? = null
) : Parcelable
