/*
 * Request payload carrying only a profile name, and Moshi generates its JSON adapter.
 */
package co.valmetro.evlera.base.model.community.community.request

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ProfileNameBody(val profileName: String)
