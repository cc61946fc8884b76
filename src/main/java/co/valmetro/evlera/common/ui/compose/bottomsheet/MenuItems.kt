/*
 * Builds Compose bottom-sheet pieces: a container that draws a rounded-top surface with a drag
 * handle and places caller content beneath it, plus menu rows that pair an icon with a title and
 * run a callback when tapped. Both take an isSelected flag that only switches colors. The
 * container sets the surface and handle colors, and each row sets its own text color. A preview
 * stacks three rows to show the list layout.
 */
package co.valmetro.evlera.common.ui.compose.bottomsheet

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.valmetro.evlera.common.ui.theme.ThemeColors
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.R

/**
 * With default arguments the preview renders the selected colors and empty content, so only the
 * handle band and bottom padding appear.
 */
@Preview
@Composable
fun ComposeBottomSheetContent(
    isSelected: Boolean = true,
    content: @Composable () -> Unit = { }
) {
    val bgColor = if (isSelected) {
        // The theme value is converted through the packed ULong Color constructor, not an ARGB
        // Int.
        Color(ThemeColors.secondaryColor.toULong())
    } else {
        EvleraColors.baseColor()
    }

    val dragHandlerColor = if (isSelected) {
        EvleraColors.selectedHandleColor()
    } else {
        EvleraColors.handleColor()
    }
    Column {
        Spacer(modifier = Modifier.fillMaxWidth().wrapContentHeight())
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
                .background(bgColor)
                .wrapContentHeight()
                .padding(bottom = 15.dp)
        ) {
            // The band is 30dp tall with 10dp top padding, so the 5dp handle leaves 15dp of space
            // below it before the content starts.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp)
                    .padding(top = 10.dp),

                contentAlignment = Alignment.TopCenter
            ) {
                // drag handle
                Box(
                    modifier = Modifier
                        .size(width = 40.dp, height = 5.dp)
                        .clip(RoundedCornerShape(2.5.dp))
                        .background(dragHandlerColor)
                )
            }
            // Content sits inside the clipped, colored column, so it inherits the rounded top and
            // the 15dp bottom padding.
            content()
        }
    }
}

@Composable
fun ComposeBottomSheetMenuItem(
    isSelected: Boolean = false,
    @DrawableRes icon: Int,
    title: String,
    onClick: () -> Unit = { }
) {
    val textColor = if (isSelected) {
        // Selected rows take baseColor, the same color the container uses as its unselected
        // background.
        EvleraColors.baseColor()
    } else {
        EvleraColors.textColor()
    }

    // Padding comes before clickable in the chain, so the 18dp side margins do not respond to
    // taps, while the 50dp minimum height does.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(minHeight = 50.dp)
            .padding(horizontal = 18.dp)
            .clickable {
                onClick()
            },
        contentAlignment = Alignment.CenterStart,

        ) {
        Row(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null description leaves the title text to identify the row for accessibility.
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
            // The weight gives the title whatever width remains after the 20dp icon and the 18dp
            // gap.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 18.dp)
                    .weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                // Titles longer than two lines are cut off, and a two-line title can push the row
                // past its 50dp minimum.
                Text(
                    text = title,
                    color = textColor,
                    fontSize = 16.sp,
                    maxLines = 2
                )
            }
        }

    }
}

@Preview(showBackground = false)
@Composable
fun ComposeBottomSheetMenuPreview() {

    // The rows keep their default unselected state and no-op click handlers.
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        ComposeBottomSheetMenuItem(icon = R.drawable.icn_edit, title = "EDIT")
        ComposeBottomSheetMenuItem(icon = R.drawable.icn_delete, title = "DELETE")
        ComposeBottomSheetMenuItem(
            icon = R.drawable.icn_report,
            title = "REPORT"
        )
    }

}
