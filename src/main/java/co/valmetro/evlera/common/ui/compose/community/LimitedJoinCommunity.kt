/*
 * Draws a bottom overlay that fades the content above it into white, then shows a centred message
 * and a full-width gradient button on a solid white panel. The outer column stacks the fading box
 * above the panel. The caller's modifier applies only to that outer column, and the button's tap
 * is forwarded to the caller's onClick.
 */
package co.valmetro.evlera.common.ui.compose.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.wds.WDSButton
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.evleraTypography

/**
 * This composable keeps no state, so each button tap simply calls onClick.
 */
@Composable
fun LimitedJoinCommunity(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The panel has no weight, so it is measured first at its natural height; the weighted
    // gradient box then fills whatever height the column has left.
    Column(modifier = modifier) {
        // Fades the content above into the panel background
        Box(
            modifier = Modifier
                .weight(1f, fill = false)
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            EvleraColors.white,
                        ),
                    ),
                ),
        )
        // The background is set before the padding, so the 15dp bottom padding is also painted
        // white.
        Column(
            modifier = Modifier
                .background(EvleraColors.white)
                .padding(bottom = 15.dp)
                .fillMaxWidth(),
        ) {
            // The 16dp top and 13dp bottom padding space the message away from the fade above and
            // the button below.
            Text(
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 13.dp)
                    .align(Alignment.CenterHorizontally),
                text = stringResource(R.string.limited_join_community_message),
                color = EvleraColors.darkGrey,
                style = evleraTypography().messageText,
            )
            // 가입하기 버튼
            WDSButton.GradientButton(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .height(49.dp),
                text = stringResource(R.string.limited_join_community_button),
                onClick = { onClick.invoke() },
            )
        }
    }
}

/**
 * The preview uses the default modifier and a no-op click handler.
 */
@Preview
@Composable
fun PreviewLimitedJoinCommunity() {
    LimitedJoinCommunity(onClick = {})
}
