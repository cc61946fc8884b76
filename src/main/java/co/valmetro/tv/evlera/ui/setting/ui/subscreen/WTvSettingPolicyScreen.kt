/*
 * Shows the policy settings sub-screen. On the left is a focusable list of policy entries. On the
 * right, once the view model gives a non-empty detail URI, a web view shows that page. Focusing an
 * entry stores its type locally and sends a PolicySelected event, and the view model's policyState
 * then supplies the list and URI. An entry is highlighted only while it matches policySelected and
 * either hasFocus or isActive is true. The web view stays dimmed until it takes focus, and D-pad
 * left sends focus back to the row through mainFocusRequester.
 */
package co.valmetro.tv.evlera.ui.setting.ui.subscreen

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.foundation.lazy.list.TvLazyColumn
import co.valmetro.tv.evlera.ui.setting.SettingEvent
import co.valmetro.tv.evlera.ui.setting.WTvSettingViewModel
import co.valmetro.tv.evlera.ui.setting.ui.WTvSettingPolicyUiState
import co.valmetro.tv.evlera.ui.setting.ui.common.WTvSettingSubMenuText
import co.valmetro.tv.evlera.util.FocusGroup
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.rememberWebViewState
import com.google.accompanist.web.WebView as AccompanistWebView
import co.valmetro.tv.evlera.ui.setting.data.SettingItem

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun WTvSettingPolicyScreen(
    viewModel: WTvSettingViewModel
) {
    // Set from the Row's onFocusChanged isFocused value, and used only in the highlight condition.
    var hasFocus by remember {
        mutableStateOf(false)
    }
    var policySelected by remember {
        mutableStateOf<String?>(null)
    }
    // True while the platform WebView holds focus, which drives both the web view's alpha and list
    // highlighting.
    var isActive by remember {
        mutableStateOf(false)
    }
    val focusManager = LocalFocusManager.current
    val mainFocusRequester = remember { FocusRequester() }

    viewModel.policyState.collectAsStateWithLifecycle().value.let { state ->
        val uiState = state
        val (policies, detailUri) = uiState
        val onFocus: (SettingItem) -> Unit = {
            with(it as SettingItem.SubMenuEntry) {
                policySelected = policyType.name
                viewModel.uiAction(SettingEvent.PolicySelected(it.policyType))
            }
        }
        // Selecting only moves focus out of the list, because the policy was already chosen on
        // focus. The explicit Unit makes the lambda match (SettingItem) -> Unit.
        val onSelect = { _: SettingItem ->
            focusManager.moveFocus(focusDirection = FocusDirection.Exit)
            Unit
        }

        Row(
            modifier = Modifier
                .fillMaxHeight()
                .focusRequester(mainFocusRequester)
                .onFocusChanged { focusState ->
                    hasFocus = focusState.isFocused
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            FocusGroup {
                TvLazyColumn(
                    modifier = Modifier
                        .width(265.dp)
                        .padding(top = 100.dp)
                ) {
                    policies.forEach { policy ->
                        item {
                            // Keying by policyType ties each entry's composition state to its type
                            // rather than to its position.
                            key(policy.policyType) {
                                // Example: if this entry matches policySelected and focus has
                                // moved into the web view, hasFocus is false but isActive is true,
                                // so it stays highlighted. If both flags are false, no entry is
                                // highlighted.
                                WTvSettingSubMenuText(
                                    modifier = Modifier.restorableFocus(),
                                    item = policy,
                                    itemText = stringResource(id = policy.resId),
                                    isSelected = policy.policyType.name == policySelected && (hasFocus || isActive),
                                    onItemFocus = onFocus,
                                    onItemSelect = onSelect
                                )
                            }
                        }
                    }
                }
            }
        }

        if (detailUri.isNotEmpty()) {
            // The state follows detailUri, so a new URI from the view model loads a new page.
            val state = rememberWebViewState(detailUri)

            // Pressing D-pad left inside the web page moves focus back to the policy list
            val client = remember {
                // Remembered so the same client instance survives recomposition.
                object : AccompanistWebViewClient() {
                    override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
                        if (event?.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            mainFocusRequester.requestFocus()
                        }
                        // Delegates to the default handling, so the key event is not consumed
                        // here, and the focus request happens alongside it.
                        return super.shouldOverrideKeyEvent(view, event)
                    }
                }
            }
            AccompanistWebView(
                state = state,
                modifier = Modifier
                    .padding(top = 100.dp)
                    .alpha(if (isActive) 1f else 0.2f),
                captureBackPresses = false,
                onCreated = { webView ->
                    with(webView.settings)
                    {
                        // Together with overview mode, this lays the page out at its own viewport
                        // width and zooms it out to fit the view.
                        this.useWideViewPort = true
                        this.loadWithOverviewMode = true
                    }

                    webView.onFocusChangeListener = object : View.OnFocusChangeListener {
                        // The parameter shadows the outer hasFocus state, so only isActive changes
                        // here. This lifts the alpha from 0.2 to 1 while the page is focused.
                        override fun onFocusChange(v: View?, hasFocus: Boolean) {
                            isActive = hasFocus
                        }
                    }
                },
                client = client
            )
        }
    }
}
