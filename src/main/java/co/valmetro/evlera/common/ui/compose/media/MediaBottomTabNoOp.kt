/*
 * Supplies an empty no-argument callback for bottom tabs that need no click action.
 */
package co.valmetro.evlera.common.ui.compose.media

internal val MediaBottomTabNoOp: () -> Unit = {}
