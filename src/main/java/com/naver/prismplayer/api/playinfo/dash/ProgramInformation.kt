package com.naver.prismplayer.api.playinfo.dash

/**
 * Every field is optional and defaults to null.
 */
data class ProgramInformation(val title: String? = null, val source: String? = null, val copyRight: String? = null,
                              val lang: String? = null, val moreInformationURL: String? = null)
