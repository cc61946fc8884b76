/*
 * Holds template parameters; extInfos carries one Double per entry, and resolution stays a raw
 * String.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class StreamTemplateBody(
    @Expose val bandwidth: Int,
    @Expose val resolution: String,
    @Expose val format: String,
    @Expose val version: Int,
    @Expose val mediaSequence: Int,
    @Expose val extInfos: List<Double>
)
