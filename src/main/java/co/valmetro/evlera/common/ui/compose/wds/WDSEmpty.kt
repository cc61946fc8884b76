/*
 * Renders a centered empty-state block with an optional title, an optional message and an optional
 * button, each shown only when its text is non-null. Empty builds an EmptyTheme from the enabled
 * flag and provides it through a composition local, so every color and border width inside is read
 * from that theme rather than passed down as arguments. EmptyTheme pairs an EmptyColor palette
 * with an EmptyDp border width, and companion factories build both fresh on each call. A
 * caller-supplied buttonBorder replaces only the theme's button border, while every color still
 * comes from the theme.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.compose.extension.wClickable as clickableSurface
import co.valmetro.evlera.common.ui.theme.WDSTypography as typography
import co.valmetro.evlera.common.ui.theme.body2Style
import co.valmetro.evlera.common.ui.theme.detail1Style
import co.valmetro.evlera.common.ui.theme.title2Style
import co.valmetro.evlera.common.ui.theme.EvleraColors

object WDSEmpty {
    // Theme read by the contents of Empty; replaced for each call by the given mode.
    private val LocalEmptyTheme = compositionLocalOf { EmptyTheme.create(false) }

    /**
     * The default modifier fills the parent and leaves 80dp free at the bottom; passing any
     * modifier replaces both, so a caller who wants that inset must add it again. When enabled is
     * false (the default), the contents get the dark palette with a 1dp border; when it is true,
     * they get the light palette with a 0dp border.
     */
    @Composable
    fun Empty(
        modifier: Modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 80.dp),
        enabled: Boolean = false,
        title: String? = null,
        message: String? = null,
        buttonBorder: BorderStroke? = null,
        buttonText: String? = null,
        onButtonClick: () -> Unit = {},
    ) {
        // Providing the theme here, instead of relying on the local's default, is what lets the
        // enabled flag reach every LocalEmptyTheme.current read nested below.
        CompositionLocalProvider(LocalEmptyTheme provides EmptyTheme.create(enabled)) {
            Box(
                modifier = modifier,
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(horizontal = 23.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A null title, message or buttonText skips that piece along with the spacer
                    // before it, so with all three null the box renders nothing visible.
                    title?.let {
                        Text(
                            text = it,
                            color = LocalEmptyTheme.current.color.titleTextColor,
                            style = typography.title2Style,
                            textAlign = TextAlign.Center,
                        )
                    }

                    message?.let {
                        // This 8dp gap belongs to the message, so it still appears above the
                        // message when there is no title.
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = it,
                            color = LocalEmptyTheme.current.color.messageTextColor,
                            style = typography.body2Style,
                            textAlign = TextAlign.Center,
                        )
                    }

                    buttonText?.let {
                        Spacer(modifier = Modifier.height(20.dp))
                        // Example: with enabled false and no buttonBorder, the button gets a 1dp
                        // border in buttonBorderDark; with enabled true, the border is 0dp and
                        // transparent, so no outline shows.
                        val border = buttonBorder ?: BorderStroke(
                            LocalEmptyTheme.current.dp.buttonBorderDp,
                            LocalEmptyTheme.current.color.buttonBorderColor,
                        )

                        // The background and the border share the same 4dp rounded shape so their
                        // corners match. The 140x48dp minimum keeps short labels at a usable size,
                        // while longer text widens the box. The click handler is applied after the
                        // background and border.
                        val buttonModifier = Modifier
                            .wrapContentWidth()
                            .defaultMinSize(minWidth = 140.dp, minHeight = 48.dp)
                            .background(LocalEmptyTheme.current.color.buttonBackgroundColor, shape = RoundedCornerShape(4.dp))
                            .border(border, RoundedCornerShape(4.dp))
                            .clickableSurface(onClick = { onButtonClick() })

                        Box(
                            modifier = buttonModifier,
                        ) {
                            // The 26dp side padding keeps the label off the edges once the text
                            // grows wider than the 140dp minimum.
                            Text(
                                text = it,
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .padding(start = 26.dp, end = 26.dp),
                                color = LocalEmptyTheme.current.color.buttonTextColor,
                                style = typography.detail1Style,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds a color for each text and button element of Empty; the two companion factories below
     * are the only places in this code that build one.
     */
    data class EmptyColor(
        val titleTextColor: Color,
        val messageTextColor: Color,
        val buttonTextColor: Color,
        val buttonBackgroundColor: Color,
        val buttonBorderColor: Color,
    ) {
        companion object {
            fun getLight(): EmptyColor {
                return EmptyColor(
                    titleTextColor = EvleraColors.primaryText,
                    messageTextColor = EvleraColors.secondaryText,
                    buttonTextColor = EvleraColors.primaryText,
                    buttonBackgroundColor = EvleraColors.buttonSurface,
                    buttonBorderColor = Color.Transparent,
                )
            }

            /**
             * The dark palette reuses the light primaryText as the button background, and its
             * buttonBorderDark outline shows only because create pairs this palette with the 1dp
             * width.
             */
            fun getDark(): EmptyColor {
                return EmptyColor(
                    titleTextColor = EvleraColors.primaryTextDark,
                    messageTextColor = EvleraColors.secondaryTextDark,
                    buttonTextColor = EvleraColors.buttonTextDark,
                    buttonBackgroundColor = EvleraColors.primaryText,
                    buttonBorderColor = EvleraColors.buttonBorderDark,
                )
            }
        }
    }

    data class EmptyDp(
        val buttonBorderDp: Dp,
    ) {
        companion object {
            /**
             * A width of zero, together with the light palette's transparent border color, removes
             * the button outline.
             */
            fun getZero(): EmptyDp {
                return EmptyDp(buttonBorderDp = 0.dp)
            }

            fun getOne(): EmptyDp {
                return EmptyDp(buttonBorderDp = 1.dp)
            }
        }
    }

    data class EmptyTheme(
        val color: EmptyColor,
        val dp: EmptyDp,
    ) {
        companion object {
            /**
             * The enabled flag maps false to dark colors with a 1dp border and true to light
             * colors with a 0dp border; this is the same theme as the local's default when enabled
             * is false.
             */
            fun create(enabled: Boolean): EmptyTheme {
                return if (enabled.not()) EmptyTheme(EmptyColor.getDark(), EmptyDp.getOne())
                else EmptyTheme(EmptyColor.getLight(), EmptyDp.getZero())
            }
        }
    }
}
