/*
 * Pairs a template type string with its required template body.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class StreamTemplate(
    @Expose val type: String,
    @Expose val body: StreamTemplateBody
)
