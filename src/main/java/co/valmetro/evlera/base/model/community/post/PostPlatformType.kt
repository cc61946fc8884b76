/*
 * Lists APP, WEB and ALL, with APP named as the Fallback value.
 */
package co.valmetro.evlera.base.model.community.post

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(value = "APP", ignoreCase = true)
enum class PostPlatformType {
    APP,
    WEB,
    ALL
}
