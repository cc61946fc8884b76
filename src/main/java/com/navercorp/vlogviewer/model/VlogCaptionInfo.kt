/*
 * Holds one MediaText from the player library as the caption data for a vlog.
 */
package com.navercorp.vlogviewer.model

import com.naver.prismplayer.MediaText

data class VlogCaptionInfo(
    val mediaText: MediaText
)
