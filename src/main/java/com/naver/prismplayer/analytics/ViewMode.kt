/*
 * View modes whose code is "F" for FEED and null for END.
 */
package com.naver.prismplayer.analytics

enum class ViewMode {
    FEED,
    END;

    val code: String?
        get() {
            return when (this) {
                FEED -> "F"
                else -> null
            }
        }
}
