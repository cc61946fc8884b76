/*
 * Shows a full-screen in-app browser under a bar with a close button, and turns the browser's
 * finish events into results. A successful finish tells the view model, shows a toast and sets a
 * flag on the previous back-stack entry. A failed finish URL-decodes the page's message and shows
 * it as a toast.
 */
package co.valmetro.evlera.ui.community.post.mediareport

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import co.valmetro.evlera.common.ui.R
import app.webview.WebViewAction
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.webview.Result
import co.valmetro.evlera.common.ui.compose.wds.WDSNavigation
import co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowser
import java.net.URLDecoder

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun XMediaReportScreen(
    model: XMediaReportViewModel = hiltViewModel(),
    navigator: Navigator,
) {
    // The close button pops the back stack through the same navigator that the fragment injected.
    Scaffold(
        topBar = {
            WDSNavigation.closeAppBarWithTitle(
                showDivider = false,
                title = stringResource(R.string.x_media_report_title),
                onClick = { navigator.navController.popBackStack() }
            )
        }
    ) {
        Box(modifier = Modifier) {
            // The loaded URL is the view model's content URL, resolved by connInfoManager's
            // getResourceString with the current context.
            InAppBrowser(
                url = model.connInfoManager.getResourceString(LocalContext.current, model.contentUrl),
                onEvent = {
                    if (it is WebViewAction.Finish && it.readResult?.result == Result.SUCCESS) {
                        model.handleXMediaReportSuccess()
                        AppGlobals.toast.show(R.string.x_media_report_submit_success)
                        // Lets the previous screen know the report was submitted
                        navigator.getPreviousSavedStateHandle()?.set("xMediaReportSubmitSuccess", true)
                    } else if (it is WebViewAction.Finish && it.readResult?.result == Result.FAILED) {
                        // A null message shows nothing. A message that fails to decode, such as
                        // one with a stray percent sign, is dropped without a toast. Events that
                        // are not Finish, and any other result, are ignored.
                        it.readResult?.message?.let { message ->
                            runCatching { URLDecoder.decode(message, "UTF-8") }.getOrNull()
                                ?.let { AppGlobals.toast.show(it) }
                        }
                    }
                },
            )
        }
    }
}
