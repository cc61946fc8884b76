/*
 * Keeps two composable lambdas, built once and reused. The first takes only a composer and an int
 * of flags; the second also takes an h_2 receiver named centerHorizontally. Each masks its flags
 * to choose between running its body and calling composer.k0(). When c0() is true, each wraps its
 * body in an r0 call before it and a q0 call after it.
 */
package co.valmetro.tv.evlera.ui.main.ui

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.e1_2
import androidx.compose.foundation.layout.h_2
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.o_2
import androidx.compose.ui.c_2
import androidx.compose.ui.n_2
import androidx.tv.material3.IconKt
import ia.b_2
import l1.f_2
import ui.unit.g_2

internal object ComposableSingletons {
    /**
     * Key -1768278752 goes both to b_2.c and to r0, and the label ties this lambda to
     * WTvMainTopBar.kt.
     */
    val spacerLambda: (o_2, Int) -> Unit = (androidx.compose.runtime.internal.b_2.c(-1768278752, false) { composer: o_2, int: Int ->
        // Skip when nothing changed and the composer allows skipping
        if (int and 11 != 2 || !composer.z()) {
            if (ComposerKt.c0()) {
                ComposerKt.r0(
                    -1768278752,
                    int,
                    -1,
                    "co.valmetro.tv.evlera.ui.main.ui.ComposableSingletons\$WTvMainTopBarKt.lambda-1.<anonymous> (WTvMainTopBar.kt:93)"
                )
            }
            e1_2.a(SizeKt.B(n_2.a, g_2.k(50f)), composer, 6)
            if (ComposerKt.c0()) {
                ComposerKt.q0()
            }
        } else composer.k0()
    }) as (o_2, Int) -> Unit
    val iconLambda: (h_2, o_2, Int) -> Unit = (androidx.compose.runtime.internal.b_2.c(-1026726806, false) { centerHorizontally: h_2, composer: o_2, int: Int ->
        var dirty: Int = int
        // With int = 0 no bit of mask 14 is set, so dirty becomes 4 when w0 returns true and 2
        // otherwise.
        if (int and 14 == 0) dirty = int or if (composer.w0(centerHorizontally)) 4 else 2
        // With dirty = 18, 18 and 91 is 18, so the body is skipped only if z() is true; with dirty
        // = 4 the result is 0, so the body runs.
        if (dirty and 91 != 18 || !composer.z()) {
            if (ComposerKt.c0()) {
                ComposerKt.r0(
                    -1026726806,
                    int,
                    -1,
                    "co.valmetro.tv.evlera.ui.main.ui.ComposableSingletons\$WTvMainTopBarKt.lambda-2.<anonymous> (WTvMainTopBar.kt:135)"
                )
            }
            IconKt.b(
                f_2.d(b_2.h_2.k8, composer, 0),
                null,
                centerHorizontally.f(
                    SizeKt.w(n_2.a, g_2.k(18f)),
                    c_2.a.i()
                ),
                0L,
                composer,
                56,
                8,
            )
            if (ComposerKt.c0()) {
                ComposerKt.q0()
            }
        } else composer.k0()
    }) as (h_2, o_2, Int) -> Unit
}
