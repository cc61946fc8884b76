/*
 * Holds two optional URLs. Gson's @Expose marks both, and @JvmOverloads lets Java callers omit
 * either.
 */
package com.naver.prismplayer.api.audioplatform

import com.google.gson.annotations.Expose

class Progressive @JvmOverloads constructor(
        @Expose val url: String? = null,
        @Expose val cdnUrl: String? = null
)
