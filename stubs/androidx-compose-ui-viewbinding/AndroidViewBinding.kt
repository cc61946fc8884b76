// Stand-in for androidx.compose.ui:ui-viewbinding's AndroidViewBinding, which no registry serves
// (the TV player screen hosts its video fragment through it): inflates the view binding inside
// Compose's AndroidView, keeps the binding on the root view, and runs update on it after each
// recomposition. A FragmentContainerView in the layout adds its fragment itself when inflated;
// the fragment is removed when the view leaves the composition (the screen that shows it closes).
package androidx.compose.ui.viewinterop

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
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
        onRelease = { view -> (view as? ViewGroup)?.let(::removeFragments) },
        update = { view ->
            @Suppress("UNCHECKED_CAST")
            (view.tag as T).update()
        },
    )
}

private fun removeFragments(group: ViewGroup) {
    if (group is FragmentContainerView) {
        val fragment: Fragment? = group.getFragment()
        val manager = fragment?.parentFragmentManager
        if (manager != null && !manager.isStateSaved) manager.beginTransaction().remove(fragment).commitNow()
    }
    (0 until group.childCount).forEach { (group.getChildAt(it) as? ViewGroup)?.let(::removeFragments) }
}
