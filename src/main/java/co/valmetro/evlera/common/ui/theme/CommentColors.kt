package co.valmetro.evlera.common.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Text colours of a comment-style input (the live chat input reads text.primary for what is typed).
 * create(true) gives the set for a dark background.
 */
class CommentColors(val text: Text) {
    class Text(val primary: Color)

    companion object {
        fun create(darkTheme: Boolean) = CommentColors(Text(if (darkTheme) EvleraColors.textPrimary else EvleraColors.black))
    }
}

/** Without a provider, reads get the light-background set. */
val LocalCommentColor = staticCompositionLocalOf { CommentColors.create(false) }
