/*
 * Turns a JSON null for a primitive into its zero value, so {"count": null} reads as 0 and a null
 * flag reads as false. Moshi reads the boxed value first, then each method replaces null with 0,
 * 0f, 0.0 or false.
 */
package co.valmetro.evlera.base.android.util.moshi

import androidx.annotation.Nullable
import com.squareup.moshi.FromJson

class NullPrimitiveAdapter {
    @FromJson
    fun intFromJson(@Nullable value: Int?): Int = value ?: 0

    @FromJson
    fun longFromJson(@Nullable value: Long?): Long = value ?: 0

    @FromJson
    fun floatFromJson(@Nullable value: Float?): Float = value ?: 0f

    @FromJson
    fun doubleFromJson(@Nullable value: Double?): Double = value ?: 0.0

    @FromJson
    fun booleanFromJson(@Nullable value: Boolean?): Boolean = value ?: false
}
