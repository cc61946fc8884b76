/*
 * Supplies an empty no-argument callback for package video cards that need no click action.
 */
package co.valmetro.evlera.common.ui.compose.media

internal val PackageVideoCardNoOp: () -> Unit = {}
