/*
 * Keeps three composable lambdas as singletons, each with the (TvLazyListItemScope, Composer, Int)
 * shape used for lazy-list item content. One draws WTvMediaGroupUp, and two draw Spacers whose
 * only difference is the value given to v1.g_2.k: 34.5 or 53. Each lambda is built once by
 * composableLambdaInstance under a fixed integer key and cast to Function3, so callers can pass it
 * directly as item content. None of them reads its TvLazyListItemScope argument.
 */
package co.valmetro.tv.evlera.ui.playback.component

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.tv.foundation.lazy.list.TvLazyListItemScope

internal object `ComposableSingletons$WTvPlaybackMediaGroupScreenKt` {

    /**
     * The integer key given to composableLambdaInstance is repeated in the r0 call inside the
     * body, so if one is edited the other has to be changed to match.
     */
    internal val mediaGroupPlaceholder : Function3<TvLazyListItemScope, Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(-27870370,
        false, { it: TvLazyListItemScope, composer: Composer, it_: Int ->
            // Skip when nothing changed and the composer allows skipping
            if ((it_ and 81) == 16 && composer.z()) {
                composer.k0()
            } else{
                // r0 and q0 are each guarded by the same c0() test, so an r0 call is always
                // followed by a q0 call on the same pass.
                if (ComposerKt.c0()){
                    ComposerKt.r0(-27870370, it_, -1, "co.valmetro.tv.evlera.ui.playback.component.ComposableSingletons\$WTvPlaybackMediaGroupScreenKt.lambda-1.<anonymous> (WTvPlaybackMediaGroupScreen.kt:119)")
                }
                // WTvMediaGroupUp gets null as its first argument and 0 and 1 as its trailing
                // ints, and the item scope is not passed on.
                WTvMediaGroupUp(null, composer, 0, 1)
                if (ComposerKt.c0()) {
                    ComposerKt.q0()
                }
            }
        }) as Function3<TvLazyListItemScope, Composer, Int, Unit>

    internal val mediaGroupSmallSpacer : Function3<TvLazyListItemScope, Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        116265676, false, { it: TvLazyListItemScope, composer: Composer, it_: Int ->
            if ((it_ and 81) == 16 && composer.z()) {
                composer.k0()
            } else{
                if (ComposerKt.c0()){
                    ComposerKt.r0(116265676, it_, -1, "co.valmetro.tv.evlera.ui.playback.component.ComposableSingletons\$WTvPlaybackMediaGroupScreenKt.lambda-2.<anonymous> (WTvPlaybackMediaGroupScreen.kt:133)")
                }
                // The only difference from mediaGroupLargeSpacer is the 34.5 given to v1.g_2.k,
                // which the other uses as 53.
                SpacerKt.Spacer(SizeKt.i(Modifier.a,
                    v1.g_2.k(34.5f)
                ), composer, 6)
                if (ComposerKt.c0()) {
                    ComposerKt.q0()
                }
            }
        }) as Function3<TvLazyListItemScope, Composer, Int, Unit>

    internal val mediaGroupLargeSpacer : Function3<TvLazyListItemScope, Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        -1374958201, false, { it: TvLazyListItemScope, composer: Composer, it_: Int ->
            if ((it_ and 81) == 16 && composer.z()) {
                composer.k0()
            } else{
                if (ComposerKt.c0()){
                    ComposerKt.r0(-1374958201, it_, -1, "co.valmetro.tv.evlera.ui.playback.component.ComposableSingletons\$WTvPlaybackMediaGroupScreenKt.lambda-3.<anonymous> (WTvPlaybackMediaGroupScreen.kt:150)")
                }
                SpacerKt.Spacer(SizeKt.i(
                    Modifier.a,
                    v1.g_2.k(53f)
                ), composer, 6)
                if (ComposerKt.c0()) {
                    ComposerKt.q0()
                }
            }
        }) as Function3<TvLazyListItemScope, Composer, Int, Unit>
}
