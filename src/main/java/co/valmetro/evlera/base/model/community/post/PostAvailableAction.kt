/*
 * Lists actions a post may offer, with UNKNOWN named as the case-insensitive Fallback value.
 */
package co.valmetro.evlera.base.model.community.post

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.moshi.Fallback

@Keep
@Fallback(value = "UNKNOWN", ignoreCase = true)
enum class PostAvailableAction {
    UNKNOWN,
    READ_POST,
    MODIFY_POST,
    DELETE_POST,
    REPORT_POST,
    BOOKMARK,
    WRITE_COMMENT,
    WRITE_EMOTION,
    START_RESERVED_LIVE,
}
