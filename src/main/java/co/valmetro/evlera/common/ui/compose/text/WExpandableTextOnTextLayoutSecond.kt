/*
 * Another TextLayoutResult callback with an empty body, ignoring each layout result.
 */
package co.valmetro.evlera.common.ui.compose.text

import androidx.compose.ui.text.TextLayoutResult

internal val WExpandableTextOnTextLayoutSecond: (TextLayoutResult) -> Unit = {}
