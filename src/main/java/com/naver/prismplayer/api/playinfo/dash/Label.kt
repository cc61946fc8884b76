/*
 * Holds a required kind and nullable value; neither has a default.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Label(
    val kind : String ,
    val value : String?
)
