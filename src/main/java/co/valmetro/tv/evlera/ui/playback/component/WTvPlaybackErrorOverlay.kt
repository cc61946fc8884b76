/*
 * Renders what playback shows in place of video: an overlay chosen from a VideoError, and a
 * shutter that covers the player area. The overlay fills its area and branches on the error type.
 * Encoding and upcoming errors show centered text. Unauthorized-broadcast, device-limit and
 * unknown errors show a common popup titled from the error's own subTitleRes, which leaves
 * playback through the NavController passed in. The shutter shows a thumbnail when a url is given
 * and a plain background otherwise.
 */
package co.valmetro.tv.evlera.ui.playback.component

import android.graphics.drawable.ColorDrawable;

import androidx.compose.foundation.background;
import androidx.compose.foundation.layout.Box;
import androidx.compose.foundation.layout.fillMaxSize;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.toArgb;
import androidx.compose.ui.res.stringResource;
import androidx.navigation.NavController;
import androidx.tv.material3.Text;

import co.valmetro.tv.evlera.getWDSTvTypography;
import co.valmetro.tv.evlera.popup.WTvCommonPopup;
import co.valmetro.tv.evlera.ui.playback.PlaybackResources;
import co.valmetro.tv.evlera.ui.playback.viewmodel.VideoError;
import co.valmetro.evlera.common.ui.compose.image.WImage;
import co.valmetro.evlera.common.ui.theme.EvleraColors;

@Composable
@ComposableTarget("androidx.compose.ui.UiComposable")
fun WTvPlaybackErrorOverlay(
    modifier: Modifier = Modifier,
    errorUiState: VideoError,
    navController: NavController
) {
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        // Any VideoError case not matched below reaches else and draws nothing inside the Box.
        when (errorUiState) {
            is VideoError.EncodingError -> {
                // Text gets a fresh Modifier rather than the caller's, so the caller's modifier is
                // applied only once, on the Box, and align centers the message in the filled area.
                Text(
                    text = stringResource(PlaybackResources.StringRes.encodingErrorMessage),
                    modifier = Modifier
                        .align(Alignment.Center),
                    color = EvleraColors.overlayText(),
                    style = getWDSTvTypography().body
                )
            }

            is VideoError.UpcomingError -> {
                // upcomingTime fills the format argument of the upcoming message.
                Text(
                    text = stringResource(
                        PlaybackResources.StringRes.upcomingMessage,
                        errorUiState.upcomingTime
                    ),
                    modifier = Modifier
                        .align(Alignment.Center),
                    color = EvleraColors.overlayText(),
                    style = getWDSTvTypography().body
                )
            }

            is VideoError.UnauthorizedBroadcastError -> {
                // The three popup branches differ only in their title resource, and each sends the
                // primary button to navController.popBackStack().
                WTvCommonPopup(
                    subTitle = stringResource(errorUiState.subTitleRes),
                    onClickfirstButton = {
                        navController.popBackStack()
                    }
                )
            }

            is VideoError.ExceedDeviceLimitError -> {
                WTvCommonPopup(
                    subTitle = stringResource(errorUiState.subTitleRes),
                    onClickfirstButton = {
                        navController.popBackStack()
                    }
                )
            }

            is VideoError.UnknownError -> {
                WTvCommonPopup(
                    subTitle = stringResource(errorUiState.subTitleRes),
                    onClickfirstButton = {
                        navController.popBackStack()
                    }
                )
            }

            else -> {
                // Do nothing
            }
        }
    }
}

/**
 * Chooses its content only by whether thumbnailUrl has characters, and in both branches fills the
 * whole area given by modifier.
 */
@Composable
@ComposableTarget("androidx.compose.ui.UiComposable")
fun WTvVideoShutter(
    modifier: Modifier = Modifier,
    thumbnailUrl: String,
) {
    // Only the empty string takes the fallback: a blank url such as " " is not empty and still
    // goes to WImage.
    if (thumbnailUrl.isNotEmpty()) {
        // The placeholder color is converted with toArgb because ColorDrawable takes a platform
        // int color, not a Compose Color.
        WImage(
            modifier = modifier.fillMaxSize(),
            contentUrl = thumbnailUrl,
            drawable = ColorDrawable(EvleraColors.imagePlaceholder().toArgb()),
            imageType = "e1920_1080"
        )
    } else {
        // Without a url, the shutter is a plain box painted with shutterBackground, keeping the
        // same full-size footprint as the image.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(color = EvleraColors.shutterBackground())
        )
    }
}
