// Stand-in for androidx.compose.ui:ui-viewbinding's AndroidViewBinding, which no registry serves
// (the TV player screen hosts its video fragment through it): inflates the view binding inside
// Compose's AndroidView, keeps the binding on the root view, and runs update on it after each
// recomposition. A FragmentContainerView in the layout adds its fragment itself when inflated.
package androidx.compose.ui.viewinterop

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.viewbinding.ViewBinding

@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    update: T.() -> Unit = {},
) {
    AndroidView(
        factory = { context ->
            val parent = android.widget.FrameLayout(context)
            val binding = factory(LayoutInflater.from(context), parent, false)
            binding.root.tag = binding
            binding.root
        },
        modifier = modifier,
        update = { view ->
            @Suppress("UNCHECKED_CAST")
            (view.tag as T).update()
        },
    )
}
