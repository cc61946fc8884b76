/*
 * Holds the list of text items attached to one vlog clip.
 */
package com.navercorp.vlogcommon.data.models.vlogclipmeta

data class VlogClipMeta(
    val texts: List<VlogText>
)
