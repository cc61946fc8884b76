/*
 * Draws an overlay over the lower two thirds of the screen: a gradient fade above a fixed-height
 * bar with a description and a join button. Pressing the button loads the community into
 * CommunityJoinViewModel. The click is logged through LimitSeeOverlayViewModel only when the
 * resulting id is positive and pageId is not empty. CommunityJoinBottomSheet gets the same model
 * instance and the navigator from LimitSeeOverlayViewModel. It calls onCommunityJoined after a
 * join and drops the joined id.
 */
package co.valmetro.evlera.ui.community.limitsee

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.common.ui.compose.wds.WDSButton
import co.valmetro.evlera.common.ui.theme.AppColors
import co.valmetro.evlera.common.ui.theme.appTypography
import co.valmetro.evlera.ui.community.join.CommunityJoinBottomSheet
import co.valmetro.evlera.ui.community.join.CommunityJoinViewModel
import preview.ComposePreviews
import co.valmetro.evlera.common.ui.R

@Composable
@ComposePreviews
fun LimitSeeOverlayPreview() {
    // The empty pageId means a join click in the preview is never logged.
    LimitedSeeOverlay(
        community = Community(),
        onCommunityJoined = {},
        pageId = "",
    )
}

@Composable
fun LimitedSeeOverlay(
    model: CommunityJoinViewModel = hiltViewModel(),
    analyticsModel: LimitSeeOverlayViewModel = viewModel(),
    modifier: Modifier = Modifier,
    community: Community,
    useAltGradient: Boolean = false,
    pageId: String,
    onCommunityJoined: () -> Unit,
) {
    val colors: List<Color>
    val textColor: Color
    val bgColor: Color

    // The alternate palette inverts the roles: the gradient ends in foreground, the bar is
    // foreground and the text is background. The text therefore keeps its contrast against the bar
    // in both modes.
    if (useAltGradient) {
        colors = listOf(
            AppColors.gradientStart,
            AppColors.foreground,
        )
        textColor = AppColors.background
        bgColor = AppColors.foreground
    } else {
        colors = listOf(
            AppColors.gradientStart,
            AppColors.background,
        )
        textColor = AppColors.foreground
        bgColor = AppColors.background
    }

    Column(
        modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The weights split the column height. For example, 900dp available gives a 297dp empty
        // top and a 603dp overlay.
        Spacer(modifier = Modifier.fillMaxWidth().weight(0.33f))
        Box(
            modifier = Modifier.fillMaxWidth().weight(0.67f),
        ) {
            // The 112dp bottom padding equals the bar height. The gradient therefore stops where
            // the bar starts instead of being drawn beneath it.
            Box(
                modifier = Modifier
                    .padding(bottom = 112.dp)
                    .fillMaxSize()
                    .background(Brush.verticalGradient(colors)),
            )
            // The bar is pinned to the bottom of the overlay box. After the 15dp bottom padding,
            // 97dp of content height remains, and the 3dp spacer, 45dp text box and 49dp button
            // fill exactly that.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(112.dp)
                    .background(bgColor)
                    .align(Alignment.BottomCenter)
                    .padding(
                        start = 20.dp,
                        end = 20.dp,
                        bottom = 15.dp,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(3.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(45.dp),
                ) {
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        text = stringResource(id = R.string.limit_see_description),
                        color = textColor,
                        textAlign = TextAlign.Center,
                        style = appTypography().body,
                    )
                }
                WDSButton.GradientButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(49.dp),
                    text = stringResource(id = R.string.limit_see_join),
                    onClick = {
                        model.setCommunityInfo(community, "LimitSeeOverlay")
                        val communityId = model.communityId()
                        if (communityId > 0L && pageId.isNotEmpty()) {
                            analyticsModel.analytics.logJoinClick(pageId, communityId)
                        }
                    },
                )
                // The sheet is composed inside the bar and is handed the same model the button
                // configures. onDismiss does nothing here.
                CommunityJoinBottomSheet(
                    model = model,
                    navigator = analyticsModel.navigator,
                    onJoined = remember(onCommunityJoined) { { _: Long -> onCommunityJoined() } },
                    onDismiss = {},
                )
            }
        }
    }
}
