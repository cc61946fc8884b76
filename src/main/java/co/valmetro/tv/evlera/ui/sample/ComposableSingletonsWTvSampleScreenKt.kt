/*
 * Defines three identical composable lambdas, each drawing one Divider colored by
 * EvleraColors.dividerColor(); their TvLazyListItemScope receiver means they can only be invoked
 * where that scope is available, such as lazy TV list items.
 */
package co.valmetro.tv.evlera.ui.sample

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import co.valmetro.evlera.common.ui.theme.EvleraColors

// Divider rows used as list items of the sample screen.
public val dividerLambda1: @Composable TvLazyListItemScope.() -> Unit = {
    Divider(color = EvleraColors.dividerColor())
}

public val dividerLambda2: @Composable TvLazyListItemScope.() -> Unit = {
    Divider(color = EvleraColors.dividerColor())
}

/**
 * Same body as the two above, so changing the divider's look means editing all three.
 */
public val dividerLambda3: @Composable TvLazyListItemScope.() -> Unit = {
    Divider(color = EvleraColors.dividerColor())
}
