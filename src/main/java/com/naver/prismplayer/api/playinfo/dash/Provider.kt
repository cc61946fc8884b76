/*
 * Holds a provider's id and name, both optional and defaulting to null.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Provider(val id: String? = null, val name: String? = null)
