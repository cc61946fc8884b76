package co.valmetro.evlera.ui.livechat

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import co.valmetro.evlera.base.model.community.community.CommunityHomeGradationColor
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography

/**
 * Each val is computed once, when the companion is first used. The style getters below call
 * typography again on every read.
 */
internal class LiveChatColor {
    companion object {
        val textColor = EvleraColors.textPrimary()
        val subTextColor = EvleraColors.textSecondary()
        val dimTextColor = EvleraColors.textSecondary()
        val nameColor = EvleraColors.textPrimary()
        val accentColor = EvleraColors.accent()
        val transparentColor = Color.s()
        val backgroundColor = EvleraColors.background()
        val maximizedBackgroundColor = EvleraColors.maximizedBackground()
        val bubbleColor = EvleraColors.bubble()
        private val bubbleColorMaximized = EvleraColors.bubble()

        /**
         * Stops run from 0.0 to 1.0, with gradientStart at one end and background at the other.
         */
        val backgroundBrush = Brush.t(
            colorStops = arrayOf(
                0.0f to EvleraColors.gradientStart(),
                1.0f to EvleraColors.background(),
            )
        )

        /**
         * Exposes the private value read-only.
         */
        fun getBubbleColorMaximized() = bubbleColorMaximized

        val ArtistMessageStyle: TextStyle
            @Composable get() = typography.artistMessage()

        val ArtistNameStyle: TextStyle
            @Composable get() = typography.artistName()

        val UserMessageStyle: TextStyle
            @Composable get() = typography.userMessage()

        val UserMessageStyleMaximized: TextStyle
            @Composable get() = typography.userMessageMaximized()

        val UserNameStyle: TextStyle
            @Composable get() = typography.userName()

        val UserNameStyleMaximized: TextStyle
            @Composable get() = typography.userNameMaximized()

        val WriteTimeStyle: TextStyle
            @Composable get() = typography.writeTime()

        val WriteTimeStyleMaximized: TextStyle
            @Composable get() = typography.writeTimeMaximized()

        val TextStyleTv: TextStyle
            @Composable get() = typography.tvText()

        /**
         * Fixed colors that do not come from EvleraColors.
         */
        val gradationColor = CommunityHomeGradationColor(null, null, "#FFF5E0F2", "#FFD8EFFF")
    }
}
