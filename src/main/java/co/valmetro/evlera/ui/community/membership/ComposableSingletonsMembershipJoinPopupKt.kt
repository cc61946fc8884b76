/*
 * Supplies one reusable composable lambda that draws a join button face: a full-width bar 50dp
 * high whose rounded gradient fill runs from the top-left corner to the bottom-right, with an icon
 * and label centred on it. Because the 28dp side padding comes before the background in the
 * modifier chain, the gradient is inset from both edges rather than filling the full width.
 */
package co.valmetro.evlera.ui.community.membership

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.valmetro.evlera.common.ui.R

import co.valmetro.evlera.common.ui.compose.wds.WDSButton
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.evleraTypography

/**
 * The object initialises its field once, so every caller shares the same lambda instance and its
 * fixed layout.
 */
internal object ComposableSingletonsMembershipJoinPopupKt {
    // Join button content: membership icon and label centred on a gradient background.
    @JvmField
    val lambda1: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(
                    start = 28.dp,
                    end = 28.dp
                )
                .background(
                    brush = Brush.linearGradient(
                        colors = WDSButton.pressedGradientColors,
                        start = Offset.Zero,
                        end = Offset.Infinite
                    ),
                    shape = RoundedCornerShape(4.dp)
                )
        ) {
            // The row only wraps its children and is centred in the Box, so Arrangement.Start just
            // orders the icon before the label inside that centred group.
            Row(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The null content description keeps accessibility services from announcing the
                // icon, leaving the label beside it to carry the meaning.
                Image(
                    modifier = Modifier.wrapContentSize(),
                    painter = painterResource(R.drawable.ic_membership_join),
                    contentDescription = null
                )
                // Fixed 3dp gap between icon and label.
                Spacer(modifier = Modifier.width(3.dp))
                // Colour and type style come from the shared app theme rather than local values.
                Text(
                    text = stringResource(R.string.membership_join),
                    modifier = Modifier.wrapContentSize(),
                    color = EvleraColors.gradientButtonText,
                    style = evleraTypography.large
                )
            }
        }
    }
}
