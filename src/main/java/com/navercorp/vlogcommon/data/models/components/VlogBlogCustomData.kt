/*
 * Blog post payload typed "blog" that exposes its link through the link contract, so it can be
 * opened by URL.
 */
package com.navercorp.vlogcommon.data.models.components

import com.navercorp.vlogcommon.data.models.VlogCustomData

data class VlogBlogCustomData(
    val documentId: Long,
    val title: String,
    val userId: String,
    val userImage: String,
    val blogName: String,
    val categoryName: String,
    val categoryId: String,
    val link: String,
    val addDate: String
) : VlogCustomData(), VlogLinkEnable {

    override val type = TYPE

    /**
     * Blank or whitespace-only links count as absent; linkUrl still returns them, so check this
     * first.
     */
    override fun hasLink(): Boolean = !link.isBlank()

    override val linkUrl: String?
        get() = link

    companion object {

        const val TYPE = "blog"
    }
}
