/*
 * Builds a TV overlay for playback that lists posts in up to two horizontal rows, a package row
 * and a related-media row, under an "up" hint. WTvPlaybackMediaGroupScreen fills its space with a
 * background that depends on visibility and fades a lazy column in and out at the bottom. D-pad up
 * and back keys on that column go to the caller's callbacks. focusState records whether the first
 * row shown holds focus, so up reaches onUp only from that row. Each row, drawn by WTvMediaGroup,
 * shares one list state and a focused index with its title row.
 */
package co.valmetro.tv.evlera.ui.playback.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.itemsIndexed
import androidx.tv.foundation.lazy.list.rememberTvLazyListState

import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.media.WTvMediaTitleRow
import co.valmetro.tv.evlera.media.WTvMediaPostThumbnail
import co.valmetro.tv.evlera.ui.playback.R
import co.valmetro.tv.evlera.ui.playback.viewmodel.RelatedContentState
import co.valmetro.tv.evlera.util.FocusGroup
import co.valmetro.evlera.base.model.community.media.MediaGroupPosts
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.common.ui.compose.extension.wClickable
import co.valmetro.evlera.common.ui.theme.EvleraColors

/**
 * Renders the list-based overload in its visible state on a black background, using
 * MediaGroupPosts.empty and no-op callbacks.
 */
@Preview(device = "id:automotive_1024p_landscape")

@Composable
fun MediaGroupScreenPreview() {
    Box(
        modifier = Modifier
            .background(Color.Black)
            .fillMaxSize(),
    ) {
        WTvPlaybackMediaGroupScreen(
            modifier = Modifier,
            isVisible = true,
            mediaGroupPosts = MediaGroupPosts.empty,
            onUp = {},
            onBack = {},
            onMediaClicked = {},
        )
    }
}

/**
 * Draws one titled row. listState is passed to both the title row and the lazy row, so the title
 * row reads the same scroll state the row uses.
 */
@Composable
fun WTvMediaGroup(
    modifier: Modifier = Modifier,
    title: String,
    contents: List<Post>,
    onMediaClicked: (Post) -> Unit,
) {
    val listState = rememberTvLazyListState()
    // Holds the index of the last thumbnail that reported focus and is passed to the title row as
    // itemCount. It starts at 0 and lives only as long as this row stays composed.
    var focusedIndex by remember { mutableIntStateOf(0) }

    Column(
        modifier = modifier
            .focusGroup(),
    ) {
        WTvMediaTitleRow(
            title = title,
            state = listState,
            itemCount = focusedIndex
        )

        FocusGroup {
            TvLazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                state = listState,
                contentPadding = PaddingValues(horizontal = 35.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Items are keyed by postId, so each post keeps its slot when the list changes,
                // and Compose lazy lists reject duplicate keys. AnimatedContent animates only when
                // the post under one key is replaced by an unequal value.
                itemsIndexed(contents, key = { _, item -> item.postId }) { index, item ->
                    AnimatedContent(
                        modifier = Modifier,
                        targetState = item,
                        label = "WTvMediaGroup",
                    ) { content ->
                        WTvMediaPostThumbnail(
                            modifier = Modifier
                                .restorableFocus()
                                .focusable()
                                .wClickable {
                                    // Passes the animated content state, which is the post
                                    // currently shown in this slot, not the captured item.
                                    onMediaClicked(content)
                                },
                            post = content,
                            index = index,
                            onFocused = {
                                focusedIndex = index
                            },
                        )
                    }
                }
            }
        }
    }
}

/**
 * The hint drawn above the rows is a 19×7 dp arrow, a 4 dp gap, then a centred caption in the hint
 * colour.
 */
@Composable
fun WTvMediaGroupUp(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
    ) {
        Image(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(19.dp, 7.dp),
            painter = painterResource(R.drawable.ic_media_group_up),
            contentDescription = null,
        )
        androidx.compose.foundation.layout.Spacer(
            modifier = Modifier
                .height(4.dp),
        )
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            text = stringResource(R.string.media_group_up),
            color = EvleraColors.hintText,
            style = getWDSTvTypography().caption,
        )
    }
}

/**
 * Unpacks RelatedContentState into its visible flag and its posts, then calls the list-based
 * overload.
 */
@Composable
fun WTvPlaybackMediaGroupScreen(
    modifier: Modifier = Modifier,
    state: RelatedContentState,
    onUp: () -> Unit,
    onBack: () -> Unit,
    onMediaClicked: (Post) -> Unit,
) {
    WTvPlaybackMediaGroupScreen(
        modifier = modifier,
        isVisible = state.visible,
        mediaGroupPosts = state.mediaGroupPosts,
        onUp = onUp,
        onBack = onBack,
        onMediaClicked = onMediaClicked,
    )
}

@Composable
fun WTvPlaybackMediaGroupScreen(
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    mediaGroupPosts: MediaGroupPosts,
    onUp: () -> Unit,
    onBack: () -> Unit,
    onMediaClicked: (Post) -> Unit,
) {
    // Attached to the lazy column, so requesting it moves focus into the column and from there
    // into its first focusable row.
    val focusRequester = remember { FocusRequester() }

    val packageVideo = mediaGroupPosts.packageVideo
    val relatedMedia = mediaGroupPosts.relatedMedia

    // True while the first row shown holds focus. That row is the package row, or the related row
    // when there are no package posts.
    var focusState by remember { mutableStateOf(false) }
    // The box always fills its space. Only the background colour follows isVisible, so it changes
    // at once while the rows fade.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                if (isVisible) {
                    EvleraColors.visibleBackground
                } else {
                    EvleraColors.hiddenBackground
                },
            ),
    ) {
        // AnimatedVisibility removes its content after fadeOut ends. The column, the rows'
        // remembered state and the focus effect below are therefore disposed whenever the overlay
        // hides.
        AnimatedVisibility(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.BottomStart),
            visible = isVisible,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Back always calls onBack and returns true, so the key is consumed and does not reach
            // the playback behind.
            TvLazyColumn(
                modifier = Modifier
                    .handleDPadKeyEvents(
                        // Up only acts while the package group has focus and never consumes the key
                        onUp = {
                            if (focusState) {
                                onUp()
                            }
                            false
                        },
                        onBack = {
                            onBack()
                            true
                        },
                    )
                    .focusRequester(focusRequester)
                    .fillMaxWidth(),
            ) {
                item {
                    WTvMediaGroupUp()
                    // Runs each time the screen turns visible, once its rows exist (the lazy column
                    // composes them after the screen), so the focus enters the top group. Hiding it
                    // requests nothing, so focus is not moved back.
                    LaunchedEffect(Unit) {
                        focusRequester.requestFocus()
                    }
                }
                // package
                if (packageVideo.isNotEmpty()) {
                    // The package row is the top row whenever it exists, so its focus always sets
                    // focusState.
                    item {
                        WTvMediaGroup(
                            modifier = Modifier
                                .onFocusChanged {
                                    focusState = it.hasFocus
                                },
                            title = stringResource(R.string.media_group_package_title),
                            contents = packageVideo,
                            onMediaClicked = onMediaClicked,
                        )
                    }
                }

                // space
                if (packageVideo.isNotEmpty() && relatedMedia.isNotEmpty()) {
                    // Added only when both rows exist. It adds no height but is a separate list
                    // item between the two rows.
                    item {
                        androidx.compose.foundation.layout.Spacer(
                            modifier = Modifier.height(0.dp),
                        )
                    }
                }

                // related media
                if (relatedMedia.isNotEmpty()) {
                    item {
                        WTvMediaGroup(
                            modifier = Modifier
                                .onFocusChanged {
                                    // With package posts present, focus in the related row leaves
                                    // focusState as the package row last set it, which is false
                                    // once focus has left that row. Pressing up there skips onUp,
                                    // and the unconsumed key moves focus back to the package row.
                                    // With no package posts, this row is the top row and sets the
                                    // flag itself.
                                    if (packageVideo.isEmpty()) {
                                        focusState = it.hasFocus
                                    }
                                },
                            title = stringResource(R.string.media_group_related_title),
                            contents = relatedMedia,
                            onMediaClicked = onMediaClicked,
                        )
                    }
                }

                // A trailing zero-height item placed after the last row, present whatever the
                // contents of the lists.
                item {
                    androidx.compose.foundation.layout.Spacer(
                        modifier = Modifier.height(0.dp),
                    )
                }
            }
        }
    }
}
