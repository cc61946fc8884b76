/*
 * Kinds of media, marked with a Fallback naming PHOTO, case ignored.
 */
package co.valmetro.evlera.base.model.directmessage

import androidx.annotation.Keep

import co.valmetro.evlera.base.model.moshi.Fallback

@Keep
@Fallback(value = "PHOTO", ignoreCase = true)
enum class MediaType {
  PHOTO,
  VIDEO,
}
