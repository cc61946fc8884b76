/*
 * Renders the player controller as animated content, centered in the enclosing box. Its modifier
 * chain applies remembered focus properties, which route down-navigation while the controller is
 * visible. It then adds a remembered focus listener that requests focus once focused, and finally
 * optionsFocusRequester. The chain, the current playing state and the option callback all go to
 * WTvPlayerController.
 */
package co.valmetro.tv.evlera.ui.playback.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import kotlin.jvm.internal.Lambda
import app.playback.WTvVideoState

internal class RenderControlsLambda(
    private val scope: BoxScope,
    private val controllerVisible: State<Boolean>,
    private val focusRequester: FocusRequester,
    private val onRequestFocus: () -> Unit,
    private val flagState: MutableState<Boolean>,
    private val mask: Int,
    private val optionsFocusRequester: FocusRequester,
    private val videoState: WTvVideoState,
    private val onOptionSelected: (Boolean) -> Unit,
) : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, Composer?, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        composer: Composer?,
        changed: Int,
    ) {
        // The !! throws NullPointerException if no composer is passed, so this must run inside
        // composition.
        val activeComposer: Composer = composer!!
        val alignedModifier: Modifier = scope.align(
            Modifier,
            Alignment.Center
        )

        // The focus callbacks are remembered and only rebuilt when their captured values change
        activeComposer.startReplaceableGroup(511388516)
        // Using or instead of || runs both changed calls on every composition, keeping the
        // composer's stored comparison values in step.
        val propertiesChanged = activeComposer.changed(controllerVisible) or activeComposer.changed(focusRequester)
        var propertiesCallback = activeComposer.rememberedValue()
        // Composer.Empty means nothing is remembered yet, so the first composition always builds
        // the callback.
        if (propertiesChanged || propertiesCallback === Composer.Empty) {
            propertiesCallback = ApplyFocusPropertiesLambda(focusRequester, controllerVisible)
            activeComposer.updateRememberedValue(propertiesCallback)
        }
        activeComposer.endReplaceableGroup()
        val focusModifier = alignedModifier.focusProperties(propertiesCallback as FocusProperties.() -> Unit)

        activeComposer.startReplaceableGroup(511388516)
        val focusChanged = activeComposer.changed(onRequestFocus) or activeComposer.changed(flagState)
        var focusCallback = activeComposer.rememberedValue()
        if (focusChanged || focusCallback === Composer.Empty) {
            focusCallback = FocusStateChangedLambda(onRequestFocus, flagState)
            activeComposer.updateRememberedValue(focusCallback)
        }
        activeComposer.endReplaceableGroup()

        val effectiveGroup = focusModifier.onFocusChanged(focusCallback as (FocusState) -> Unit)
        // Attaching optionsFocusRequester lets code that holds it move focus onto the centered
        // controller.
        val effectiveGroup2 = effectiveGroup.focusRequester(optionsFocusRequester)
        val playing = videoState.isPlayingNow()
        val onOptionSelected = onOptionSelected
        // Moves mask bits 4 to 6 into bits 7 to 9 and drops all other bits; for example, a mask of
        // 48 becomes 384.
        val controllerChanged = mask shl 3 and 896

        WTvPlayerController(
            effectiveGroup2,
            playing,
            onOptionSelected,
            activeComposer,
            controllerChanged,
            0
        )
    }

}
