/*
 * Draws a menu entry as a Column layout node that holds one Row, where the given text is followed
 * by a WDSSwitch showing checked. The label, the caller's change flags, the checked state and the
 * callback are fixed at construction, and invoke reads them when the Compose runtime calls it with
 * a Composer. invoke either skips all work or emits the two nested nodes in order, passing slices
 * of changedBits to the Text and the switch. The switch callback is a SwitchMenuItemSwitchLambda,
 * built anew only when checked or onCheckedChange reports a change.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import co.valmetro.evlera.common.ui.theme.ThemeColors
import co.valmetro.evlera.common.ui.theme.TypeKt
import ui.unit.g_2

/**
 * invoke uses only two slices of changedBits: bits masked by 0xE go to the Text for text, and bits
 * masked by 0x70 go to the switch for checked.
 */
internal class SwitchMenuItemContent(
    private val text: String,
    private val changedBits: Int,
    private val checked: Boolean,
    private val onCheckedChange: (Boolean) -> Unit
) : Function2<Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when changed masked with 0xB is exactly 2 and composer.z()
        // returns true. For example, changed 2 or 6 gives 2, while 3 gives 3 and always runs the
        // body. In the skipped case only composer.k0() is called.
        if ((changed and 0xB) != 2 || !composer.z()) {
            if (ComposerKt.c0()) ComposerKt.r0(-223121477, changed, -1, "co.valmetro.evlera.common.ui.compose.wds.WDSBottomSheet.SwitchMenuItem.<anonymous> (WDSBottomSheet.kt:587)")
            val text = this.text
            val changedBits = this.changedBits
            val checked = this.checked
            val onCheckedChange = this.onCheckedChange
            composer.W(-483455358)
            val modifier = Modifier
            val arrangement = Arrangement
            val verticalArrangement = arrangement.r()
            val alignment = Alignment
            val columnMeasurePolicy = ColumnKt.b(verticalArrangement, alignment.u(), composer, 0)
            composer.W(-1323940314)
            val columnLocalMap = composer.J()
            val nodeCompanion = ComposeUiNode.Companion
            val columnFactory = nodeCompanion.a()
            val columnContent = LayoutKt.g(modifier)
            // ComposablesKt.n() runs whenever composer.B() is not an Applier, and the Row below
            // repeats the same check before its own node.
            if (composer.B() !is Applier<*>) {
                ComposablesKt.n()
            }
            composer.d0()
            if (composer.u()) {
                composer.y(columnFactory)
            } else {
                composer.K()
            }
            val columnUpdater = Updater.b(composer)
            Updater.j(columnUpdater, columnMeasurePolicy, nodeCompanion.d())
            Updater.j(columnUpdater, columnLocalMap, nodeCompanion.f())
            columnContent.invoke(
                SkippableUpdater.a(SkippableUpdater.b(composer)),
                composer,
                0
            )
            composer.W(2058660585)
            val columnScope = ColumnScopeInstance

            // The Row modifier chains the base Modifier through SizeKt.h, SizeKt.F and SizeKt.b
            // with 48 from g_2.k. It then goes through PaddingKt.o with 20 and 18 from g_2.k in
            // its second and fourth slots and 0f in the others.
            val rowModifier = PaddingKt.o(
                SizeKt.b(
                    SizeKt.F(SizeKt.h(modifier, 0f, 1, null), null, false, 3, null),
                    0f,
                    g_2.k(48),
                    1,
                    null
                ),
                g_2.k(20),
                0f,
                g_2.k(18),
                0f,
                10,
                null
            )
            val verticalAlignment = alignment.q()
            composer.W(693286680)
            val rowMeasurePolicy = RowKt.d(
                arrangement.p(),
                verticalAlignment,
                composer,
                48
            )
            composer.W(-1323940314)
            val rowLocalMap = composer.J()
            val rowFactory = nodeCompanion.a()
            val rowContent = LayoutKt.g(rowModifier)
            if (composer.B() !is Applier<*>) {
                ComposablesKt.n()
            }
            composer.d0()
            if (composer.u()) {
                composer.y(rowFactory)
            } else {
                composer.K()
            }
            val rowUpdater = Updater.b(composer)
            Updater.j(rowUpdater, rowMeasurePolicy, nodeCompanion.d())
            Updater.j(rowUpdater, rowLocalMap, nodeCompanion.f())
            rowContent.invoke(
                SkippableUpdater.a(SkippableUpdater.b(composer)),
                composer,
                0
            )
            composer.W(2058660585)
            val rowScope = RowScopeInstance
            val textColor = ThemeColors.textColor()
            val textStyle = TypeKt.typography(composer, 0).menuItemTextStyle()
            // The label is emitted before the switch inside the Row, with argument 1f from
            // RowScope.e. Its changed value is changedBits and 0xE, so 0x36 gives 0x6.
            TextKt.c(
                text,
                RowScope.e(
                    rowScope,
                    SizeKt.F(modifier, null, false, 3, null),
                    1f,
                    false,
                    2,
                    null
                ),
                textColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                textStyle,
                composer,
                changedBits and 0xE,
                0,
                65528
            )
            val wdsSwitch = WDSSwitch
            val switchModifier = SizeKt.B(
                modifier,
                g_2.k(37)
            )
            // Bits 4 to 6 of changedBits are kept here, so 0x36 gives 0x30. At the Switch call
            // they are ORed with 0xC06, which gives 0xC36.
            val switchChanged = changedBits and 0x70
            composer.W(511388516)
            val listenerChanged = composer.w0(onCheckedChange)
            // Kotlin's infix or does not short-circuit, so both w0 calls run on every pass in the
            // same order, even when listenerChanged is already true.
            val keysChanged = composer.w0(checked) or listenerChanged
            var onSwitchChange = composer.X()
            val switchChecked: Boolean
            // The value from composer.X() is reused only when neither key reported a change and it
            // is not Composer.Empty. Otherwise a new lambda capturing the current checked is built
            // and passed to composer.N. That lambda inverts its captured checked, so reusing one
            // built for an older checked would send the wrong value; this is why checked is a key.
            if (!keysChanged && onSwitchChange !== Composer.Empty) {
                switchChecked = checked
            } else {
                switchChecked = checked
                onSwitchChange = SwitchMenuItemSwitchLambda(onCheckedChange, switchChecked)
                composer.N(onSwitchChange)
            }
            composer.v0()
            wdsSwitch.Switch(
                switchModifier,
                switchChecked,
                onSwitchChange as (Boolean) -> Unit,
                composer,
                switchChanged or 0xC06,
                0
            )
            // The seven W calls above are matched by seven v0 calls, counting the one after the
            // lambda, and the two d0 calls by the two O calls. Any W or d0 added above needs its
            // matching call in this run.
            composer.v0()
            composer.O()
            composer.v0()
            composer.v0()
            composer.v0()
            composer.O()
            composer.v0()
            composer.v0()
            if (ComposerKt.c0()) ComposerKt.q0()
        } else {
            composer.k0()
        }
    }
}
