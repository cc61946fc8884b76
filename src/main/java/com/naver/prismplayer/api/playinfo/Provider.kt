/*
 * Wraps a single nullable exposed name; the internal constructor keeps construction inside this
 * module.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Provider internal constructor(
    @Expose val name: String?
)
