/*
 * Maps player-side mode enums onto the analytics ScreenMode and ViewMode values.
 */
package com.naver.prismplayer.analytics

/**
 * Only POPUP has a screen mode; every other PlayType gives null.
 */
internal fun PlayType.toScreenMode(): ScreenMode? {
    return when(this) {
        PlayType.POPUP -> ScreenMode.POPUP
        else -> null
    }
}

internal fun PageMode.toViewMode(): ViewMode {
    return when(this) {
        PageMode.END -> ViewMode.END
        PageMode.FEED -> ViewMode.FEED
    }
}
