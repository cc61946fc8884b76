/*
 * Mutable audio playback log record; its empty and zero defaults fail isValid until filled.
 */
package com.naver.prismplayer.api.audioplatform

data class AudioLog(
    var audioId: String = "",
    var serviceId: String = "",
    var duration: Long = 0,
    var it: Long = 0,
    var st: Long = 0,
    var quality: String = "",
    var qit: Long = 0,
    var wt: Long = 0,
    var ct: String = "",
    var ns: String = "") {
    /**
     * Requires non-empty audioId and quality plus positive duration and wt; other fields go
     * unchecked.
     */
    val isValid: Boolean
        get() = (audioId.isNotEmpty() && duration > 0 && quality.isNotEmpty()
                && wt > 0)
}
