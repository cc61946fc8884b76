/*
 * A do-nothing callback: invoking it has no effect and returns Unit.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal val TitleCloseShareButtonAppbarEmptyAction: () -> Unit = {}
