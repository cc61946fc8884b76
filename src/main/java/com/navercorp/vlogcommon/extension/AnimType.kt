/*
 * Transition kinds that Activity.overridePendingTransition maps to animation pairs.
 */
package com.navercorp.vlogcommon.extension

enum class AnimType {
    SLIDE_IN_FROM_BOTTOM,
    SLIDE_OUT_TO_BOTTOM,
    SLIDE_IN_FROM_RIGHT,
    SLIDE_OUT_TO_RIGHT,
    FADE_IN,
    FADE_OUT
}
