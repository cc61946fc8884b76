/*
 * Enumerates three bookmark filter values, POST, ARTIST and MEDIA, marked to survive code
 * shrinking.
 */
package co.valmetro.evlera.base.model.community.bookmark

import androidx.annotation.Keep

@Keep
enum class BookmarkFilterType {
    POST,
    ARTIST,
    MEDIA,
}
