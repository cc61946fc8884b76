/*
 * Lays out one popup toggle inside a ConstraintLayout scope: a title with its description below
 * it, both filling the space left of a fixed-size switch. Each call resets the scope, creates
 * three references and gives each child its constraint object. The switch passes changes straight
 * to the toggle's onChecked callback. After the children are declared, onChanged runs only when
 * the scope's helper hash differs from its value before the reset.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography

/**
 * Content lambda for the ConstraintLayout in the WDSPopupMarketingAgree dialog:
 * a toggle's title and description to the left of its switch.
 */
internal class ConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onChanged: () -> Unit,
    private val toggle: PopupToggle,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Read before the reset, so the check at the end compares against the previous pass rather
        // than the reset value.
        val helpersBefore = scope.helpersHashCode
        // Clears what the previous pass recorded, so the refs and constraints below are declared
        // from scratch.
        scope.reset()
        with(scope) {
            // Title and description both end at switchRef's start, so all three refs must exist
            // before any child is constrained.
            val (titleRef, descRef, switchRef) = createRefs()

            Text(
                text = toggle.title,
                modifier =
                    Modifier
                        .wrapContentHeight()
                        .constrainAs(titleRef, TitleConstraints(switchRef)),
                color = EvleraColors.primary(),
                style = typography.w500S14L17Style,
            )

            Text(
                text = toggle.desc,
                modifier =
                    Modifier
                        .wrapContentHeight()
                        .padding(top = 2.dp)
                        .constrainAs(descRef, DescriptionConstraints(titleRef, switchRef)),
                color = EvleraColors.secondary(),
                style = typography.w400S14L17Style,
            )

            // The switch keeps a fixed 37 by 22 dp size.
            WDSSwitch.Switch(
                modifier =
                    Modifier
                        .constrainAs(switchRef, SwitchConstraints)
                        .size(width = 37.dp, height = 22.dp),
                checked = toggle.isChecked,
                onCheckedChange = toggle.onChecked,
            )
        }

        // An unchanged hash means the same layout as last time, so no callback fires.
        if (scope.helpersHashCode != helpersBefore) {
            onChanged()
        }
    }
}
