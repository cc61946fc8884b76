/*
 * Holds DRM license details, with every field nullable and defaulting to null.
 */
package com.naver.prismplayer.api.audioplatform

data class DrmInfo(
        val drmType: String? = null,
        val cid: String? = null,
        val licenseUrl: String? = null,
        val licenseToken: String? = null,
        val expireTime: Long? = null
)
