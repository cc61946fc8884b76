/*
 * Audio infrastructure log values for Gson; all six fields carry @Expose, so Expose-filtering
 * serializers include them.
 */
package com.naver.prismplayer.api.audioplatform

import com.google.gson.annotations.Expose

class AudioInfraLog @JvmOverloads constructor(@field:Expose val aid: String? = null,
                                              @field:Expose val sid: Int, @field:Expose val cc: String? = null, @field:Expose val q: String? = null, @field:Expose val du: Long?, @field:Expose val cdn: String? = null)
