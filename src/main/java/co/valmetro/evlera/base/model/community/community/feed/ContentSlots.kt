/*
 * Holds an optional list of feed slots, defaulting to null when absent.
 */
package co.valmetro.evlera.base.model.community.community.feed

data class ContentSlots(
    val data: List<Slot>? = null
)
