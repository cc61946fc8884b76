/*
 * Shows a bottom sheet where the user joins a community with a profile image and a nickname,
 * driven by a CommunityJoinViewModel. CommunityJoinBottomSheet connects the view model's uiState,
 * events and actions to the stateless CommunityJoinColumn, which draws the title, community name,
 * profile image, nickname field and join button. On first composition it reads results that other
 * screens left in the current back stack entry's saved state. A picked media list leads to a
 * square image screen, and a crop URI is passed to the view model. Join completion and toast
 * messages arrive through a separately collected event flow.
 */
package co.valmetro.evlera.ui.community.join

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import co.valmetro.evlera.R
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.picker.PickerConfig
import co.valmetro.evlera.base.model.picker.PickerRequestCode
import co.valmetro.evlera.common.ui.compose.bottomsheet.BottomSheetNickname
import co.valmetro.evlera.common.ui.compose.bottomsheet.BottomSheetNicknameButton
import co.valmetro.evlera.common.ui.compose.bottomsheet.BottomSheetProfile
import co.valmetro.evlera.common.ui.compose.extension.dpToPx
import co.valmetro.evlera.common.ui.compose.extension.pxToDp
import co.valmetro.evlera.common.ui.compose.wds.WDSBottomSheet
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography
import co.valmetro.evlera.ui.picker.entity.Media
import kotlinx.coroutines.flow.collect

/**
 * The navigator defaults to the view model's own. Passing showProfileImagePicker as false makes
 * profile image taps do nothing. onJoined receives the joined community id from the view model's
 * CommunityJoined event.
 */
@Composable
fun CommunityJoinBottomSheet(
    communityJoinViewModel: CommunityJoinViewModel,
    navigator: Navigator = communityJoinViewModel.navigator,
    showProfileImagePicker: Boolean = true,
    onJoined: (id: Long) -> Unit,
    onDismiss: () -> Unit = {},
) {
    val density = LocalDensity.current

    // Handle results left in the saved state by the picker and crop screens.
    LaunchedEffect(Unit) {
        // With no current back stack entry or saved state handle, no picker or crop result is
        // read.
        navigator.getNavController().currentBackStackEntry?.savedStateHandle?.let { savedStateHandle ->
            if (savedStateHandle.contains("pickerMediaList")) {
                val mediaList: ArrayList<Media>? =
                    savedStateHandle.get<ArrayList<Media>>("pickerMediaList")
                // The key is removed right after reading, so if this effect runs again (for
                // example when the sheet is composed anew), the same picked media is not handled
                // twice.
                savedStateHandle.remove<String>("pickerMediaList")
                // Only the first picked item is used. A missing or empty list causes no
                // navigation.
                mediaList?.firstOrNull()?.let {
                    // Width and height both come from this one value, so the request is square. At
                    // a density of 3.0, 310 dp rounds to 930 px for each side.
                    val imageSize: Dp = 310.dp
                    navigator.navigateToImage(
                        imageUri = it.uri.toString(),
                        width = with(density) { imageSize.roundToPx() },
                        height = with(density) { imageSize.roundToPx() },
                        shouldCenterCrop = true,
                    )
                }
            }
            // The crop result is read after the picker result, and its key is also removed once
            // read, so a crop URI reaches updateProfileImageUri once per stored value.
            if (savedStateHandle.contains("key_crop_uri")) {
                val cropUri = savedStateHandle.get<String>("key_crop_uri")
                savedStateHandle.remove<String>("key_crop_uri")
                cropUri?.let {
                    communityJoinViewModel.updateProfileImageUri(it)
                }
            }
        }
    }

    // collect suspends for as long as this composable stays in composition, so events are handled
    // only while the sheet is composed.
    LaunchedEffect(Unit) {
        communityJoinViewModel.events.collect { event ->
            when (event) {
                is CommunityJoinViewModel.Event.CommunityJoined -> {
                    onJoined(event.communityId)
                    // State is reset after the caller's onJoined callback, so reopening the sheet
                    // does not start from the finished join.
                    communityJoinViewModel.resetState()
                }

                is CommunityJoinViewModel.Event.ShowToast -> {
                    // Toast messages go through the app-wide toast helper rather than through a
                    // composable.
                    AppGlobals.instance
                        .getToastHelper()
                        .show(event.message)
                }
            }
        }
    }

    // The delegated read subscribes this function to uiState, so any state change recomposes the
    // sheet with the new sheetState.
    val uiState by communityJoinViewModel.uiState
    val sheetState = uiState.sheetState

    WDSBottomSheet.show(
        sheetState = sheetState,
        content = {
            WDSBottomSheet.Content {
                // Reads the state directly inside the content lambda, so the content picks up
                // changes even when only this lambda recomposes.
                val state = communityJoinViewModel.uiState.value

                CommunityJoinColumn(
                    state = state,
                    community = state.sheetState.joinCommunity,
                    imeHeight = state.imeHeightPx.pxToDp(),
                    onJoinClick = {
                        communityJoinViewModel.joinCommunity()
                    },
                    onProfileImageClick = {
                        if (showProfileImagePicker) {
                            // The request code is NOT_USED because the picked media comes back
                            // through the saved state handle read in the first LaunchedEffect.
                            navigator.navigateToPicker(
                                pickerConfig = PickerConfig.createProfileImageConfig(
                                    requestCode = PickerRequestCode.NOT_USED,
                                ),
                            )
                        }
                    },
                    onNicknameChange = {
                        communityJoinViewModel.setNickname(text = it)
                    },
                )
            }
        },
        onDismiss = {
            communityJoinViewModel.dismissBottomSheet()
            onDismiss()
        },
    )
}

/**
 * Stateless layout: all data comes in through state, community and imeHeight, and every user
 * action goes back out through the three callbacks.
 */
@Composable
fun CommunityJoinColumn(
    state: CommunityJoinState,
    community: Community,
    imeHeight: Dp,
    onJoinClick: () -> Unit,
    onProfileImageClick: () -> Unit,
    onNicknameChange: (nickname: TextFieldValue) -> Unit,
) {
    val scrollState = rememberScrollState()
    val imeHeightPx = imeHeight.dpToPx()
    // Keyed on imeHeight, so the effect restarts each time the keyboard height changes. A height
    // of zero leaves the scroll position unchanged.
    LaunchedEffect(imeHeight) {
        if (imeHeight > 0.dp) {
            // Scrolls down by the keyboard height in pixels so the nickname field and button stay
            // above the keyboard. scrollTo stops at the column's maximum scroll.
            scrollState.scrollTo(imeHeightPx)
        }
    }

    // The Box stacks the gradient strip over the top edge of the scrolling column.
    Box {
        Column {
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(EvleraColors.backgroundWhite)
                    .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(id = R.string.community_join_title),
                    color = EvleraColors.titleText,
                    style = typography.detail1,
                )
                Text(
                    text = community.communityName,
                    color = EvleraColors.subtitleText,
                    style = typography.body1,
                )

                Spacer(modifier = Modifier.height(18.dp))
                BottomSheetProfile(
                    uri = state.imageUri,
                    onClick = onProfileImageClick,
                )

                Spacer(modifier = Modifier.height(26.dp))

                BottomSheetNickname(
                    text = state.profileNameState.value,
                    onTextChanged = onNicknameChange,
                    access = state.validType,
                )

                Spacer(modifier = Modifier.height(26.dp))

                BottomSheetNicknameButton(
                    access = state.validType,
                    onClick = onJoinClick,
                )
            }

            // Adds empty space equal to the keyboard height below the scrolling content, which
            // pushes the content up when the keyboard opens.
            Spacer(modifier = Modifier.height(imeHeight))
        }

        // The gradient strip is declared last, so it is drawn above the column. It fades the top
        // 16 dp of the content as it scrolls under.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(16.dp)
                .background(
                    brush = Brush.verticalGradient(
                        0.0f to EvleraColors.gradientStart,
                        1.0f to EvleraColors.gradientEnd,
                    ),
                ),
        )
    }
}

/**
 * The preview uses a default state and a keyboard height of zero, so the scroll effect never runs.
 */
@Preview
@Composable
fun CommunityJoinColumnPreview() {
    CommunityJoinColumn(
        state = CommunityJoinState(),
        community = Community(
            id = 1,
            communityName = "Sample Artist",
        ),
        imeHeight = 0.dp,
        onJoinClick = {},
        onProfileImageClick = {},
        onNicknameChange = {},
    )
}
