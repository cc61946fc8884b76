/*
 * Sets down-navigation focus to the given requester while the controller is visible, and otherwise
 * leaves the properties unchanged. Visibility is read on every invocation.
 */
package co.valmetro.tv.evlera.ui.playback.component

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

internal class ApplyFocusPropertiesLambda(
    private val focusRequester: FocusRequester,
    private val controllerVisible: State<Boolean>,
) : (FocusProperties) -> Unit {
    override fun invoke(properties: FocusProperties) {
        if (controllerVisible.value) {
            properties.down = focusRequester
        }
    }
}
