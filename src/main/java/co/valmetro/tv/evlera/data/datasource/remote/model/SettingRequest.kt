/*
 * Gathers nine setting values into one request object.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

/**
 * No field has a default or accepts null, so callers must pass every value, using empty lists when
 * nothing is chosen.
 */
data class SettingRequest(
    val contentLanguageCodes: List<String>,
    val favoriteCommunityIds: List<Int>,
    val imageCompressionType: String,
    val imageQuality: String,
    val isAdPushNotificationEnabled: Boolean,
    val languageCode: String,
    val notificationType: String,
    val videoAutoPlay: String,
    val videoQuality: String
)
