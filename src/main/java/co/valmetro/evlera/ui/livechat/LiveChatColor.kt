/*
 * Gathers the chat palette and text styles in one companion. Colors come from EvleraColors, and
 * fonts come from WDSTypography through composable getters, so styles can only be read inside
 * composition while colors can be read anywhere.
 */
package co.valmetro.evlera.ui.livechat

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import co.valmetro.evlera.base.model.community.community.CommunityHomeGradationColor
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.WDSTypography

/**
 * Each val is computed once, when the companion is first used. The style getters below read
 * WDSTypography again on every read; the TV row uses nameTextStyle for both name and content.
 */
internal class LiveChatColor {
    companion object {
        val textColor = EvleraColors.textPrimary()
        val subTextColor = EvleraColors.textSecondary()
        /**
         * Comes from the same source as subTextColor. Two names let the two uses diverge later
         * without touching their callers.
         */
        val dimTextColor = EvleraColors.textSecondary()
        val nameColor = EvleraColors.textPrimary()
        val accentColor = EvleraColors.accent()
        /**
         * Aliases accentColor, so changing the accent also changes the color of the user's own
         * messages.
         */
        val mineContentColor = accentColor
        val contentColor = EvleraColors.textPrimary()
        val artistContentColor = EvleraColors.textPrimary()
        val highlightedSubTextColor = EvleraColors.textSecondary()
        val transparentColor = Color.Transparent
        val backgroundColor = EvleraColors.background()
        val maximizedBackgroundColor = EvleraColors.maximizedBackground()
        val bubbleColor = EvleraColors.bubble()
        /**
         * Shares its source with maximizedBackgroundColor.
         */
        val tvBackgroundColor = EvleraColors.maximizedBackground()
        private val bubbleColorMaximized = EvleraColors.bubble()

        /**
         * Fades from gradientStart at the top (stop 0.0) to the plain background at the bottom
         * (stop 1.0).
         */
        val backgroundBrush = Brush.verticalGradient(
            colorStops = arrayOf(
                0.0f to EvleraColors.gradientStart(),
                1.0f to EvleraColors.background(),
            )
        )

        /**
         * The only way to read bubbleColorMaximized, because the field itself is private.
         */
        fun getBubbleColorMaximized() = bubbleColorMaximized

        val artistContentTextStyle: TextStyle
            /**
             * Each composable getter below resolves its style on every read and cannot be called
             * outside a composable.
             */
            @Composable get() = WDSTypography.W500S14L20

        val artistNameTextStyle: TextStyle
            @Composable get() = WDSTypography.W600S12L14

        val contentTextStyle: TextStyle
            @Composable get() = WDSTypography.W400S14L20

        val highlightedContentTextStyle: TextStyle
            @Composable get() = WDSTypography.W400S15L20

        val normalNameTextStyle: TextStyle
            @Composable get() = WDSTypography.W500S12L14

        val highlightedNameTextStyle: TextStyle
            @Composable get() = WDSTypography.W500S13L16

        val subTextStyle: TextStyle
            @Composable get() = WDSTypography.W400S11L13

        val highlightedSubTextStyle: TextStyle
            @Composable get() = WDSTypography.W400S12L14

        val nameTextStyle: TextStyle
            /**
             * Same WDSTypography value as highlightedNameTextStyle.
             */
            @Composable get() = WDSTypography.W500S13L16

        /**
         * Fixed colors that do not come from EvleraColors.
         */
        val gradationColor = CommunityHomeGradationColor(downLeftColorCode = "#FFF5E0F2", downRightColorCode = "#FFD8EFFF")
    }
}
