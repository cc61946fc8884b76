/*
 * Describes a music track attached to a vlog, tagged "vibe" for both its type and its layer view
 * holder. Title, album and artists may be null; the link needs only trackId.
 */
package com.navercorp.vlogcommon.data.models.components

import com.navercorp.vlogcommon.data.models.VlogCustomData
import com.navercorp.vlogcommon.data.models.submodels.VlogAlbum
import com.navercorp.vlogcommon.data.models.submodels.VlogArtist

data class VlogVibeCustomData(val trackId: Int, val title: String?, val album: VlogAlbum?, val artists: List<VlogArtist>?)
    : VlogCustomData(), VlogLinkEnable, VlogLayerEnable {
    companion object {
        const val TYPE = "vibe"
    }

    override val type: String = TYPE

    override val layerViewHolderType: String get() {
        return TYPE
    }

    override fun hasLayer(): Boolean {
        return true
    }

    override fun hasLink(): Boolean {
        return true
    }

    override val linkUrl: String get() {
        return "https://vibe.naver.com/track/$trackId"
    }
}
