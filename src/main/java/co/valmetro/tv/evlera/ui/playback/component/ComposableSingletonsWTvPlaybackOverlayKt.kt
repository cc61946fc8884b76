/*
 * Keeps one composable lambda as a singleton, used as AnimatedVisibility content for the playback
 * overlay label. It builds a modifier from a 45 inset, EvleraColors' background color, a corner
 * value of 5 and a 205 by 40 size. It then lays out a Box inline: the measure policy from BoxKt.k
 * and the composer's local map go through Updater, and the modifier is applied through the
 * materializer. Finally it draws the overlay_label string with EvleraColors' text color and the
 * labelStyle from getWDSTvTypography. Unlike the list-item lambdas, it has no early skip check,
 * and it ignores its AnimatedVisibilityScope.
 */
package co.valmetro.tv.evlera.ui.playback.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.ui.playback.PlaybackResources
import co.valmetro.evlera.common.ui.theme.EvleraColors

internal object `ComposableSingletons$WTvPlaybackOverlayKt` {

    internal val overlayLabelContent : Function3<AnimatedVisibilityScope, Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(-1785030244,
        false, { it: AnimatedVisibilityScope, composer: Composer, it_: Int ->
            if (ComposerKt.c0()){
                ComposerKt.r0(-1785030244, it_, -1, "co.valmetro.tv.evlera.ui.playback.component.ComposableSingletons\$WTvPlaybackOverlayKt.lambda-1.<anonymous> (WTvPlaybackOverlay.kt:338)")
            }
            val modifierCompanion = Modifier.a
            // The one inset value is used for both leading padding arguments, and the other two
            // are 0.
            val inset = 45f
            val paddedModifier = PaddingKt.o(modifierCompanion, v1.g_2.k(inset), v1.g_2.k(inset), 0.0f, 0.0f, 12, null)
            val colors = EvleraColors
            // The background and rounded shape are added on top of the padded modifier before
            // SizeKt.y applies 205 and 40, so the padding lies outside the colored area.
            val boxModifier = SizeKt.y(BackgroundKt.c(paddedModifier, colors.backgroundColor(), l0.o_2.h(v1.g_2.k(5f))), v1.g_2.k(205f), v1.g_2.k(40f))
            // Inlined Box layout holding the label
            composer.W(733328855)
            val alignment = Alignment.a
            val measurePolicy = BoxKt.k(alignment.C(), false, composer, 0)
            composer.W(-1323940314)
            val localMap = composer.J()
            val nodeCompanion = ComposeUiNode.f
            val constructor = nodeCompanion.a()
            val materializer = LayoutKt.g(boxModifier)
            // If B() is not an Applier, ComposablesKt.n() is called before the node steps that
            // follow.
            if (composer.B() !is Applier<*>) {
                ComposablesKt.n()
            }
            composer.d0()
            // u() decides whether the constructor from ComposeUiNode.f is handed to y() or K() is
            // called. After either branch, the updater sets the same measure policy and local map.
            if (composer.u()) {
                composer.y(constructor)
            } else {
                composer.K()
            }
            val updater = Updater.b(composer)
            Updater.j(updater, measurePolicy, nodeCompanion.d())
            Updater.j(updater, localMap, nodeCompanion.f())
            materializer.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0)
            // Three W calls open here (733328855, -1323940314, 2058660585), and three v0 calls
            // close them below, with O between the first and second. Editing one side without the
            // other breaks that balance.
            composer.W(2058660585)
            val textModifier = BoxScopeInstance.a.f(modifierCompanion, alignment.i())
            // The label text is looked up from PlaybackResources.StringRes.overlay_label through
            // l1.i_2.d using this composer.
            val text = l1.i_2.d(PlaybackResources.StringRes.overlay_label, composer, 0)
            val textStyle = getWDSTvTypography(composer, 0).labelStyle()
            // Only the text, the modifier, the color and the style are supplied, and the other
            // arguments keep the zero, null or false values shown.
            TextKt.c(text, textModifier, colors.textColor(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65528)
            composer.v0()
            composer.O()
            composer.v0()
            composer.v0()
            if (ComposerKt.c0()) {
                ComposerKt.q0()
            }
        }) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>
}
