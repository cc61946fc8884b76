package co.valmetro.tv.evlera.ui.playback.viewmodel

import app.playback3.ThumbnailImageInfo

// Prefers the live thumbnail's cached URL when it is set, else keeps the given one.
internal suspend fun cachedLiveThumbnailUrl(
    url: String,
    imageInfo: ThumbnailImageInfo
): String = when {
    // A null alias, or a null or empty cached URL, falls back to url.
    imageInfo.liveThumbnail?.cachedUrl.isNullOrEmpty() -> url
    else -> imageInfo.liveThumbnail?.cachedUrl ?: ""
}
