/*
 * Holds a type string and a params string, both nullable.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class VideoSlideApp(
    @Expose val type: String?,
    @Expose val params: String?
)
