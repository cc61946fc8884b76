/*
 * A second do-nothing callback with the same empty body as TitleCloseShareButtonAppbarEmptyAction.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal val TitleCloseShareButtonAppbarEmptyAction2: () -> Unit = {}
