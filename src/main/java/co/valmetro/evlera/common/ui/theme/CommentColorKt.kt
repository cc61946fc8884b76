/*
 * Declares a module-internal CompositionLocal that falls back to CommentTheme.create() when no
 * provider supplies a value.
 */
@file:JvmName("CommentColorKt")

package co.valmetro.evlera.common.ui.theme

import androidx.compose.runtime.compositionLocalOf

internal val LocalCommentTheme =
    compositionLocalOf { CommentTheme.create() }
