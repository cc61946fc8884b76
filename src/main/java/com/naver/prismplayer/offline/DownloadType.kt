/*
 * Download formats, with a MIME type only for DASH and HLS.
 */
package com.naver.prismplayer.offline

enum class DownloadType(val mimeType: String?) {
    DASH("application/dash+xml"),
    HLS("application/x-mpegURL"),
    PROGRESSIVE(null),
    AUDIO_CLOUD(null),
    SHLS(null),
    NCG(null);

    companion object {
        /**
         * Null, empty or unmatched names all give PROGRESSIVE, and "hls" finds HLS only when
         * ignoreCase is true.
         */
        fun fromName(name: String?, ignoreCase: Boolean = false): DownloadType {
            return if (name.isNullOrEmpty()) {
                PROGRESSIVE
            } else {
                values().firstOrNull {
                    it.name.equals(name, ignoreCase)
                } ?: PROGRESSIVE
            }
        }
    }
}
