/*
 * Gson-exposed response holding a message and an AudioInfo result, both nullable.
 */
package com.naver.prismplayer.api.audioplatform

import com.google.gson.annotations.Expose

class AudioManifest @JvmOverloads constructor(@field:Expose val message: String? = null, @field:Expose val result: AudioInfo? = null)
