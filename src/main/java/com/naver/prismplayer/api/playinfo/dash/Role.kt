/*
 * A Descriptor for a role that may also carry a loudness-normalization setting.
 */
package com.naver.prismplayer.api.playinfo.dash

class Role(
        schemeIdUri: String, value: String? = null, id: String? = null, val normalize: LoudnessNormalize? = null
) : Descriptor(schemeIdUri, value, id)
