/*
 * Carries a user's settings: linked accounts, languages, favorite communities, notification
 * choices and media quality; no field is nullable or defaulted, so every value must be supplied.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import java.io.Serializable

data class SettingResponse(
    val appleAccount: String,
    val contentLanguageCodes: List<String>,
    val favoriteCommunities: List<FavoriteCommunity>,
    val googleAccount: String,
    val imageQuality: String,
    val isAdPushNotificationEnabled: Boolean,
    val languageCode: String,
    val notificationType: String,
    val twitterAccount: String,
    val videoAutoPlay: String,
    val videoQuality: String,
) : Serializable
