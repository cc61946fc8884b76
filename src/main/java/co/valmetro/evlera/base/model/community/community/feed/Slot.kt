/*
 * Places an optional post at an optional slot index; both default to null.
 */
package co.valmetro.evlera.base.model.community.community.feed

import co.valmetro.evlera.base.model.community.post.Post

data class Slot(
    val post: Post? = null,
    val slotIndex: Int? = null
)
