/*
 * Content kinds whose names form the path of id-conversion requests.
 */
package co.valmetro.evlera.base.android.deeplink

import androidx.annotation.Keep

@Keep
enum class W1Content {
    POST, MEDIA, MEDIA_CATEGORY, COMMENT, NOTICE, MOMENT
}
