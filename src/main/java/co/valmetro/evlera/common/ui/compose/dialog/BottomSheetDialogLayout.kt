/*
 * Hosts composable content in a dialog Window as a Compose view. Its Content draws the lambda held
 * in contentState, so assigning content recomposes it. show links the parent composition, stores
 * the content and enables composition, then creates the composition.
 */
package co.valmetro.evlera.common.ui.compose.dialog

import android.content.Context
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.window.DialogWindowProvider

class BottomSheetDialogLayout(
    context: Context,
    override val window: Window,
) : AbstractComposeView(context), DialogWindowProvider {

    private val contentState: MutableState<(@Composable () -> Unit)> = mutableStateOf({})
    var content: @Composable () -> Unit
        get() = contentState.value
        set(it) {
            contentState.value = it
        }

    @Composable
    override fun Content() {
        content()
    }

    /**
     * Stays false until show runs, so attaching to a window earlier creates no composition.
     */
    private var shouldCreateComposition = false

    fun show(parent: CompositionContext, content: @Composable () -> Unit) {
        setParentCompositionContext(parent)
        this.content = content
        shouldCreateComposition = true
        createComposition()
    }

    override val shouldCreateCompositionOnAttachedToWindow: Boolean
        get() = shouldCreateComposition
}
