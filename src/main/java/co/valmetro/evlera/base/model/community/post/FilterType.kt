/*
 * Five filter kinds, marked @Keep so shrinkers keep them.
 */
package co.valmetro.evlera.base.model.community.post

import androidx.annotation.Keep

@Keep
enum class FilterType {
    DEFAULT, MOMENT, MOMENT_VIEWER, TO_ARTIST, FAN_LETTER
}
