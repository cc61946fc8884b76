package co.valmetro.evlera.common.ui.view.inappbrowser

import android.graphics.Color
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import app.webview.WebViewAction
import co.valmetro.evlera.base.android.BaseActivity
import co.valmetro.evlera.base.android.extensions.findActivity
import co.valmetro.evlera.base.android.viewmodel.BottomNavigationMenuType
import kotlinx.coroutines.flow.Flow

@Composable
fun InAppBrowser(
    modifier: Modifier = Modifier.fillMaxSize(),
    url: String,
    title: String? = null,
    onUrlChange: ((String) -> Unit)? = null,
    subTitle: String? = null,
    tag: String? = null,
    canShare: Boolean = false,
    showToolbar: Boolean = true,
    isFinishOnDeepLink: Boolean = false,
    enableCloseFragment: Boolean = true,
    handleBackPress: Boolean = true,
    reloadEvents: Flow<Unit>? = null,
    backEvents: Flow<Unit>? = null,
    shareUrlEvents: Flow<String>? = null,
    bottomNavigationMenuType: BottomNavigationMenuType = BottomNavigationMenuType.Hide,
    titleEvents: Flow<String>? = null,
    jsInterfaces: List<Pair<Any, String>> = listOf(),
    onEvent: ((WebViewAction) -> Unit)? = null
) {
    val views = remember {
        mutableStateListOf<FragmentContainerView>()
    }
    // View id of the fragment container, kept across recompositions
    val id = remember {
        View.generateViewId()
    }

    Box(
        modifier = modifier
    ) {
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context ->  FragmentContainerView(context).apply {
                // The remembered id, a generated unique view id, must be the same one used
                // for the lookup on dispose.
                this.id = id
                setBackgroundColor(Color.WHITE)
                // Adding to the state list triggers recomposition, so the DisposableEffect below
                // is registered for this container.
                views.add(this)

                // If the activity is not a BaseActivity, mgr is null, no fragment is attached and
                // the container stays blank white.
                val mgr = if (context.findActivity() is BaseActivity) (context.findActivity() as BaseActivity).supportFragmentManager else null
                val frag = InAppBrowserFragment().also { frag ->
                    frag.arguments = InAppBrowserFragment.createArguments(
                        url = url,
                        subTitle = subTitle,
                        tag = tag,
                        title = title,
                        enableCloseFragment = enableCloseFragment,
                        isFinishOnDeepLink = isFinishOnDeepLink,
                        canShare = canShare,
                        showToolbar = showToolbar,
                        handleBackPress = handleBackPress,
                        bottomNavigationMenuType = bottomNavigationMenuType,
                    )
                    // Event flows, JS interfaces and the listeners are set on the fragment instance
                    // rather than packed into its arguments.
                    frag.reloadEvents = reloadEvents
                    frag.backEvents = backEvents
                    frag.shareUrlEvents = shareUrlEvents
                    frag.titleEvents = titleEvents
                    frag.addJsInterfaces(jsInterfaces)
                    frag.eventListener = onEvent
                    frag.urlChangeListener = onUrlChange
                }
                mgr?.beginTransaction()?.replace(id, frag)?.commitAllowingStateLoss()
            }},
            update = {
            }
        )
    }

    val context = LocalContext.current
    // Each effect is keyed on context and view, so a changed context disposes it and runs it
    // again.
    views.forEach { view ->
        DisposableEffect(context, view) {
            // Remove the hosted fragment when the container leaves the composition
            onDispose {
                val mgr = if (context.findActivity() is BaseActivity) (context.findActivity() as BaseActivity).supportFragmentManager else null
                val findFragment = mgr?.findFragmentById(id)
                // The fragment is removed only when a manager exists, a fragment is found under
                // this container's id and the manager has not saved its state; otherwise onDispose does nothing.
                if (mgr != null && findFragment != null && !mgr.isStateSaved) {
                    mgr.beginTransaction().remove(findFragment).commit()
                }
            }
        }
    }
}
