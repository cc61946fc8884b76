/*
 * Supplies an empty no-argument callback for media cards that need no click action.
 */
package co.valmetro.evlera.common.ui.compose.media

internal val MediaCardNoOp: () -> Unit = {}
