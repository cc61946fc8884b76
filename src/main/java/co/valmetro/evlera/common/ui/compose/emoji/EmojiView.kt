/*
 * Renders one emoji string for a grid, either through Compose Text or through a platform
 * AppCompatTextView hosted with AndroidView. EmojiGridItemView handles selection: when selected,
 * it wraps the emoji in a 47dp gradient circle with a border. In both the selected and unselected
 * branches it passes the same arguments to EmojiView, which chooses the renderer. Compose Text is
 * used only when isUseTextView is true and the device runs API 29 (Q) or newer. The previews show
 * the unselected state, the selected state, and the selected state with the platform view.
 */
package co.valmetro.evlera.common.ui.compose.emoji

import android.os.Build
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.WDSTypography as typography
import co.valmetro.evlera.common.ui.theme.emojiStyle

@Composable
fun EmojiGridItemView(
    modifier: Modifier = Modifier,
    emojiCode :String,
    style :TextStyle,
    isSelected :Boolean=false,
    isUseTextView :Boolean=true,
) {
        // Size comes entirely from the caller's modifier, and in both branches EmojiView fills its
        // parent through fillMaxSize.
        Box(
            modifier
        ){
            if(isSelected) {
                // The highlight is a fixed 47dp circle whatever the outer size is. The gradient
                // starts at the top-left corner, and Offset.Infinite makes it end at the
                // bottom-right of the drawn area.
                Box(modifier = Modifier
                    .size(47.dp)
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                EvleraColors.selectedGradientStart,
                                EvleraColors.selectedGradientEnd
                            ), Offset(0f, 0f), Offset.Infinite
                        ), shape = CircleShape
                    )
                    .border(
                        2.dp, EvleraColors.selectedBorder, CircleShape
                    )
                ) {
                    EmojiView(
                        modifier = Modifier.fillMaxSize(),
                        emojiCode = emojiCode,
                        style = style,
                        isUseTextView = isUseTextView
                    )
                }
            } else {
                EmojiView(
                    modifier = Modifier.fillMaxSize(),
                    emojiCode = emojiCode,
                    style = style,
                    isUseTextView = isUseTextView
                )
            }
        }
}

@Composable
fun EmojiView(
    modifier: Modifier = Modifier,
    emojiCode :String,
    style :TextStyle,
    isUseTextView :Boolean=true,

    ) {
    Box(modifier) {
             // Both checks must pass for Compose Text. For example, isUseTextView=true on API 28
             // takes the AndroidView branch, exactly as isUseTextView=false does on any API level.
             if(isUseTextView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                // This branch uses a 1.5dp bottom padding, while the view branch below uses 0.5dp,
                // so the two renderers place the glyph slightly differently.
                Text(
                    text = emojiCode,
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(start = 0.5.dp, bottom = 1.5.dp)
                        .align(Alignment.Center),
                    style = style,
                )
            }else{
                 // Draw the emoji with a platform text view instead of Compose text
                 AndroidView(
                     modifier = Modifier
                         .wrapContentSize()
                         .padding(start = 0.5.dp, bottom = 0.5.dp)
                         .align(Alignment.Center),
                     factory = { context ->
                         AppCompatTextView(context).apply {
                             // The platform view takes none of the style's color or font family,
                             // and the text color is fixed to black.
                             setTextColor(Color.Black.toArgb())
                             // The text is set here and reapplied in update whenever emojiCode
                             // changes on recomposition.
                             text = emojiCode
                             // Turning off font padding removes the extra space above and below
                             // the glyph, so centering uses only its own bounds.
                             includeFontPadding = false
                             // The font size number is applied as dp rather than sp, so a 24.sp
                             // style becomes 24dp and does not follow the system font scale. This
                             // runs only in factory, and update resets only the text, so later
                             // style changes are not applied.
                             setTextSize(TypedValue.COMPLEX_UNIT_DIP, style.fontSize.value)
                         }
                     },
                     update = { view ->
                         view.text = emojiCode
                     }
                 )
             }
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewEmojiView() {
    EmojiGridItemView(
        modifier = Modifier.size(47.dp),
        emojiCode = "😉",
        style = typography.emojiStyle,
    )
}

@Preview(showBackground = true)
@Composable
private fun PreviewEmojiView2() {
    EmojiGridItemView(
        modifier = Modifier.size(47.dp),
        emojiCode = "😉",
        style = typography.emojiStyle,
        isSelected = true,
    )
}
@Preview(showBackground = true)
@Composable
private fun PreviewEmojiView3() {
    // Forces the AndroidView path even on API 29 and newer.
    EmojiGridItemView(
        modifier = Modifier.size(47.dp),
        emojiCode = "😉",
        style = typography.emojiStyle,
        isSelected = true,
        isUseTextView = false
    )
}
