/*
 * Exposes LiveBadgeContent as one static composable lambda, built once under key -1625431549, the
 * same key LiveBadgeContent traces with.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object BadgeComposableSingletons {
    @JvmField
    val liveBadgeContent: (Composer?, Int) -> Unit = composableLambdaInstance(
        -1625431549,
        false,
        LiveBadgeContent,
    ) as (Composer?, Int) -> Unit
}
