/*
 * Draws a title bar as one Row node whose modifier ends in BackgroundKt.d with
 * ThemeColors.titleBackgroundColor(). The Row shows annotatedText when it is non-null, or else the
 * plain text with its color and textStyle. A clickable image follows only when iconRes is
 * non-null. invoke reads the constructor values into locals and shifts slices of changedBits into
 * the changed arguments of whichever Text call runs. The icon's click handler is a
 * TitleItemClickLambda wrapping onIconClick.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import co.valmetro.evlera.common.ui.theme.ThemeColors
import l1.f_2
import ui.unit.g_2

/**
 * annotatedText takes priority: when it is non-null, invoke never uses text, color or textStyle.
 */
internal class TitleItemContent(
    private val annotatedText: AnnotatedString?,
    private val changedBits: Int,
    private val text: String,
    private val color: Long,
    private val textStyle: TextStyle,
    private val iconRes: Int?,
    private val onIconClick: () -> Unit
) : Function2<Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(composer: Composer, changed: Int) {
        // This uses the same skip test as the switch row: changed masked with 0xB must equal 2 and
        // composer.z() must be true. For example, changed 6 skips only if z() is true, and changed
        // 7 never skips.
        if ((changed and 0xB) != 2 || !composer.z()) {
            if (ComposerKt.c0()) ComposerKt.r0(426144682, changed, -1, "co.valmetro.evlera.common.ui.compose.wds.WDSBottomSheet.TitleItem.<anonymous> (WDSBottomSheet.kt:191)")
            val modifier = Modifier
            val fillWidthModifier = SizeKt.h(modifier, 0f, 1, null)
            val startPadding = g_2.k(20)
            val endPadding = g_2.k(8)
            // The value 12 is used twice: as the Row's top and bottom inset in PaddingKt.n, and as
            // the third argument of the PaddingKt.o call on either Text.
            val verticalPadding = 12f
            val rowModifier = BackgroundKt.d(
                PaddingKt.n(
                    fillWidthModifier,
                    startPadding,
                    g_2.k(verticalPadding),
                    endPadding,
                    g_2.k(verticalPadding)
                ),
                ThemeColors.titleBackgroundColor(),
                null,
                2,
                null
            )
            val annotatedText = this.annotatedText
            val changedBits = this.changedBits
            val text = this.text
            val color = this.color
            val textStyle = this.textStyle
            val iconRes = this.iconRes
            val onIconClick = this.onIconClick
            composer.W(693286680)
            // The Row uses Arrangement.p() with Alignment.w(), while the switch row pairs
            // Arrangement.p() with Alignment.q().
            val rowMeasurePolicy = RowKt.d(Arrangement.p(), Alignment.w(), composer, 0)
            composer.W(-1323940314)
            val rowLocalMap = composer.J()
            val nodeCompanion = ComposeUiNode.Companion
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
            // Each branch opens a W with its own key and closes it with v0 before the icon group,
            // so whichever branch runs, its openings and closings match.
            if (annotatedText != null) {
                composer.W(-658242957)
                val weightModifier = RowScope.e(rowScope, modifier, 1f, false, 2, null)
                val textVerticalPadding = 1f
                val topPadding = g_2.k(textVerticalPadding)
                val bottomPadding = g_2.k(textVerticalPadding)
                // Only bits 10 to 12 of changedBits reach this call, through shr 9 and then and
                // 0xE. For example, 0x400 becomes 0x2.
                TextKt.d(
                    annotatedText,
                    PaddingKt.o(weightModifier, 0f, topPadding, g_2.k(verticalPadding), bottomPadding, 1, null),
                    0L,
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
                    null,
                    null,
                    composer,
                    (changedBits shr 9) and 0xE,
                    0,
                    262140
                )
                composer.v0()
            } else {
                composer.W(-658242671)
                val weightModifier = RowScope.e(rowScope, modifier, 1f, false, 2, null)
                val textVerticalPadding = 1f
                val topPadding = g_2.k(textVerticalPadding)
                val bottomPadding = g_2.k(textVerticalPadding)
                // Bits 1 to 3 and 7 to 9 of changedBits stay in place in the first changed value.
                // Bits 4 to 6 (mask 0x70) move up by 15 into the 0x380000 slot of the second, so
                // 0x20 becomes 0x100000.
                TextKt.c(
                    text,
                    PaddingKt.o(weightModifier, 0f, topPadding, g_2.k(verticalPadding), bottomPadding, 1, null),
                    color,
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
                    (changedBits and 0xE) or (changedBits and 0x380),
                    (changedBits shl 15) and 0x380000,
                    65528
                )
                composer.v0()
            }
            // This group opens whether or not iconRes is set and closes at the v0 after the if, so
            // both paths have matching calls.
            composer.W(1350691445)
            if (iconRes != null) {
                val value = iconRes.toInt()
                val iconModifier = SizeKt.w(modifier, g_2.k(24))
                composer.W(1157296644)
                val onClickChanged = composer.w0(onIconClick)
                var onClickLambda = composer.X()
                // A new TitleItemClickLambda is built and handed to composer.N only when w0
                // reports a change for onIconClick or X() returns Composer.Empty. Otherwise the
                // value from X() goes to ClickableKt.e unchanged.
                if (onClickChanged || onClickLambda === Composer.Empty) {
                    onClickLambda = TitleItemClickLambda(onIconClick)
                    composer.N(onClickLambda)
                }
                composer.v0()
                val clickableModifier = ClickableKt.e(
                    iconModifier,
                    false,
                    null,
                    null,
                    onClickLambda as () -> Unit,
                    7,
                    null
                )
                ImageKt.b(
                    f_2.d(value, composer, 0),
                    null,
                    clickableModifier,
                    null,
                    null,
                    0f,
                    null,
                    composer,
                    56,
                    120
                )
            }
            // The four v0 calls from here on match the four outer W calls, and the single O
            // matches the one d0.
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
