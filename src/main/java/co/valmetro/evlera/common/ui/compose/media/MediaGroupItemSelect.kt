/*
 * Adapts a HasResId callback to accept a MediaGroupItem, passing each item straight through.
 */
package co.valmetro.evlera.common.ui.compose.media

private class MediaGroupItemSelect(private val onSelect: (HasResId) -> Unit) : (MediaGroupItem) -> Unit {
    override fun invoke(item: MediaGroupItem) {
        onSelect(item)
    }
}
