/*
 * A placement lambda with an empty body, so invoking it places nothing.
 */
package co.valmetro.evlera.common.ui.compose.text

import androidx.compose.ui.layout.Placeable

internal val MeasureToggleLayoutBlock: (Placeable.PlacementScope) -> Unit = {}
