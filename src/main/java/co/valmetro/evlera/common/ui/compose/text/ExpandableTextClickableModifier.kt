/*
 * Builds a modifier that animates size changes of the wrapped content and, when clicked through
 * throttledClickable, sends onExpandedChange the opposite of expanded via ToggleExpandedClick.
 */
package co.valmetro.evlera.common.ui.compose.text

import androidx.compose.animation.animateContentSize
import androidx.compose.ui.Modifier
import co.valmetro.evlera.common.ui.compose.extension.wClickable as throttledClickable

internal class ExpandableTextClickableModifier(
    private val onExpandedChange: ((Boolean) -> Unit)?,
    private val expanded: Boolean,
) : (Modifier) -> Modifier {
    override fun invoke(modifier: Modifier): Modifier {
        return modifier
            .animateContentSize()
            .throttledClickable(onClick = ToggleExpandedClick(onExpandedChange, expanded))
    }
}
