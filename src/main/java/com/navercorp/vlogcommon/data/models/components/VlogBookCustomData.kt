/*
 * Book payload typed "book" that supports both a link and a layer. Cover, author list and
 * publisher may be null.
 */
package com.navercorp.vlogcommon.data.models.components

import com.navercorp.vlogcommon.data.models.VlogCustomData

data class VlogBookCustomData(
    val bookId: String,
    val title: String,
    val thumbnail: String?,
    val author: List<String>?,
    val publisher: String?,
    val link: String
) : VlogCustomData(), VlogLinkEnable, VlogLayerEnable {

    override val type: String = TYPE

    /**
     * Every book reports a layer, whatever its fields hold.
     */
    override fun hasLayer(): Boolean = true

    /**
     * Resolves to "book", the same string as type.
     */
    override val layerViewHolderType: String
        get() = type

    override fun hasLink(): Boolean = !link.isBlank()

    override val linkUrl: String?
        get() = link

    companion object {

        const val TYPE = "book"
    }
}
