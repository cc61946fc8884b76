/*
 * Treats two video infos as the same when the post ID and the preview flag both match, ignoring
 * position and every other field.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import app.playback.WTvVideoInfo

private val isSameVideoInfo: (WTvVideoInfo, WTvVideoInfo) -> Boolean = { old, new ->
    old.postId == new.postId && old.previewPlayed == new.previewPlayed
}
