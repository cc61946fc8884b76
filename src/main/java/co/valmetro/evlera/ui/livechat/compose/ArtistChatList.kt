/*
 * Draws the artist-only message list in two forms: an inline panel with a tappable header, and a
 * bottom sheet that slides up from its own height and can be dragged down by a handle to dismiss.
 * Both forms show the same header text (the artist message count plus a string suffix) and
 * delegate the list itself to MessageList. MessageList reads messages from the view model's
 * artistMessageHolder, asks for more through loadMoreArtistMessages as the user scrolls, and opens
 * a menu sheet or a message sheet in response to LiveChatAction values raised by rendered
 * messages.
 */
package co.valmetro.evlera.ui.livechat.compose

import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Text
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.compose.extension.OnLoadMore
import co.valmetro.evlera.common.ui.compose.extension.clickableWithFallback
import co.valmetro.evlera.common.ui.compose.extension.isScrolledToTop
import co.valmetro.evlera.common.ui.compose.extension.scrollToPosition
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.evleraTypography
import co.valmetro.evlera.ui.livechat.LiveChatAction
import co.valmetro.evlera.ui.livechat.LiveChatViewModel
import kotlinx.coroutines.launch
import co.valmetro.evlera.common.ui.R
import kotlin.math.roundToInt

@Composable
fun ArtistChatList(
    modifier: Modifier = Modifier,
    viewModel: LiveChatViewModel,
    communityId: Long,
    chatId: Long,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = EvleraColors.background)
    ) {
        Column {
            // Tapping anywhere on the header row hides the panel by copying artistListState with
            // show set to false; every other field of that state is kept.
            Row(
                modifier = Modifier
                    .height(42.dp)
                    // Shift the header 10dp to the left
                    .graphicsLayer(translationX = with(LocalDensity.current) { (-10).dp.toPx() })
                    .clickableWithFallback {
                        viewModel.artistListState.value =
                            viewModel.artistListState.value.copy(show = false)
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(modifier = Modifier.width(8.5.dp))
                Image(
                    painter = painterResource(R.drawable.ic_artist_chat),
                    contentDescription = null,
                )
                // The count and the suffix resource are concatenated with no separator, so a count
                // of 12 renders as 12 directly followed by the suffix text.
                Text(
                    text = "${viewModel.artistMessageHolder.messageCount.value}${stringResource(R.string.artist_chat_title_suffix)}",
                    modifier = Modifier.padding(start = 11.5.dp, bottom = 1.dp),
                    color = EvleraColors.titleText,
                    style = evleraTypography().listTitle,
                )
            }
            Spacer(modifier = Modifier.height(5.dp))
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(color = EvleraColors.divider)
            )
            MessageList(viewModel, communityId, chatId)
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ArtistChatListBottomSheet(
    modifier: Modifier = Modifier,
    viewModel: LiveChatViewModel,
    communityId: Long,
    chatId: Long,
    onDismiss: () -> Unit,
) {
    var hide by rememberSaveable { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    val orientation = LocalConfiguration.current.orientation
    // The sheet starts COLLAPSED and is animated to EXPANDED by the LaunchedEffect below. Any
    // settled change to COLLAPSED calls onDismiss, and the lambda always returns true, so no state
    // change is ever refused.
    val swipeState = rememberSwipeableState(
        initialValue = BottomSheetState.COLLAPSED,
        animationSpec = spring(stiffness = 3000f),
        confirmStateChange = { newValue ->
            hide = newValue == BottomSheetState.COLLAPSED
            if (hide) {
                onDismiss()
            }
            true
        },
    )

    // Back starts the collapse animation in a coroutine but calls onDismiss at once, without
    // waiting for the animation to finish.
    BackHandler {
        coroutineScope.launch {
            swipeState.animateTo(BottomSheetState.COLLAPSED)
        }
        onDismiss()
    }

    BoxWithConstraints(
        modifier = modifier
    ) {
        // Starts at 100f and is replaced by the sheet's measured height. The COLLAPSED anchor
        // therefore sits exactly one sheet height below the resting position, which places the
        // sheet just below its own slot.
        var remeasuredHeight by remember { mutableStateOf(100f) }
        // Offset 0 is the open position. For example, with an 800px sheet the anchors are 0 and
        // 800, and FractionalThreshold(0.5f) makes a drag released past about 400px settle on
        // COLLAPSED.
        val targets = mapOf(
            0f to BottomSheetState.EXPANDED,
            remeasuredHeight to BottomSheetState.COLLAPSED,
        )

        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Column {
                // In portrait, this transparent spacer and the sheet each take weight 1, so the
                // sheet fills the lower half and a tap on the upper half dismisses it. In other
                // orientations there is no spacer, and the sheet fills the full height.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .background(Color.Transparent)
                            .clickableWithFallback {
                                onDismiss()
                            }
                    )
                }
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .onSizeChanged {
                            // The height is reported before the offset is applied, so the anchor
                            // uses the sheet's laid-out size and not its current swipe position.
                            remeasuredHeight = it.height.toFloat()
                        }
                        // Follow the swipe position of the sheet
                        .offset { IntOffset(0, swipeState.offset.value.roundToInt()) }
                        .background(
                            EvleraColors.sheetBackground,
                            RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp),
                        )
                        .clickableWithFallback(false) {},
                    verticalArrangement = Arrangement.Top,
                ) {
                    // Only the handle carries the swipeable modifier, so drags that start in the
                    // list scroll the messages instead of moving the sheet.
                    Handle(
                        modifier = Modifier
                            .fillMaxWidth()
                            .swipeable(
                                orientation = Orientation.Vertical,
                                enabled = true,
                                state = swipeState,
                                anchors = targets,
                                reverseDirection = false,
                                thresholds = { _, _ -> FractionalThreshold(0.5f) },
                            ),
                    )
                    Text(
                        text = "${viewModel.artistMessageHolder.messageCount.value}${stringResource(R.string.artist_chat_title_suffix)}",
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 13.dp),
                        color = EvleraColors.titleText,
                        style = evleraTypography().sheetTitle,
                    )
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .weight(1f)) {
                        MessageList(viewModel, communityId, chatId)
                    }
                }
            }
        }
        // Keyed on Unit, so the opening animation runs once when this composable enters
        // composition, not on each recomposition.
        LaunchedEffect(key1 = Unit) {
            swipeState.animateTo(BottomSheetState.EXPANDED)
        }
    }
}

@Composable
fun Handle(
    modifier: Modifier = Modifier,
) {
    // The outer 24dp full-width box is the touch target for the swipe. The 40x4dp bar is only its
    // visual marker, and its 100dp corner radius is larger than half its height, which fully
    // rounds both ends.
    Box(
        modifier = modifier
            .height(24.dp)
            .fillMaxWidth(),
    ) {
        Box(
            modifier = Modifier
                .width(40.dp)
                .height(4.dp)
                .background(
                    color = EvleraColors.handle,
                    shape = RoundedCornerShape(100.dp),
                )
                .align(Alignment.Center)
        )
    }
}

@Composable
fun MessageList(
    viewModel: LiveChatViewModel,
    communityId: Long,
    chatId: Long,
) {
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // Holds the message count from the previous run of the effect below. Because it starts at 0,
    // the first non-empty list also counts as growth.
    var lastMessageCount by remember { mutableStateOf(0L) }
    var menuSheetState by remember { mutableStateOf(LiveChatBottomSheetState()) }
    var messageSheetState by remember { mutableStateOf(LiveChatBottomSheetState()) }
    // derivedStateOf recomposes readers only when the boolean flips, not on every scroll frame.
    val visibleToBottomButton by remember {
        derivedStateOf {
            !listState.isScrolledToTop()
        }
    }
    // When the list state reports that more items are needed, with 3 as the threshold argument, a
    // further page of artist messages is requested.
    listState.OnLoadMore(3) {
        viewModel.loadMoreArtistMessages()
    }
    // Shared handler for actions from rendered messages and from the menu sheet. ShowMenu opens
    // the menu sheet only when the message has a menu. ShowMessage replaces the message sheet
    // state outright. Other action types are ignored here.
    val chatActioner: (LiveChatAction) -> Unit = { chatAction ->
        if (chatAction is LiveChatAction.ShowMenu) {
            if (chatAction.message.hasMenu) {
                menuSheetState = menuSheetState.copy(message = chatAction.message, show = true)
            }
        } else if (chatAction is LiveChatAction.ShowMessage) {
            messageSheetState = LiveChatBottomSheetState(chatAction.message, true)
        }
    }
    val messages = viewModel.artistMessageHolder.messages
    // Reruns whenever the messages value used as the key changes. It scrolls to item 0 only if the
    // list grew and the bottom button is hidden. If the user has scrolled away, their position is
    // left alone.
    LaunchedEffect(messages) {
        // Keep the newest message in view when new messages arrive
        val messageCount = viewModel.artistMessageHolder.messages.size.toLong()
        if (messageCount > lastMessageCount && !visibleToBottomButton) {
            listState.scrollToItem(0)
        }
        lastMessageCount = messageCount
    }
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // With reverseLayout, item 0 is placed at the bottom edge. That is why both the
        // auto-scroll and the bottom button target index 0.
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            reverseLayout = true,
        ) {
            if (viewModel.artistMessageHolder.messages.isNotEmpty()) {
                // Keys are list positions, so each key follows an index rather than a particular
                // message.
                itemsIndexed(
                    items = viewModel.artistMessageHolder.messages,
                    key = { index, _ -> index },
                ) { index, message ->
                    renderMessage(
                        message = message,
                        communityId = communityId,
                        chatId = chatId,
                        index = index,
                        onAction = chatActioner,
                    )
                }
            }
        }
        // Shown whenever isScrolledToTop reports false for the list state, and scrolls back to
        // item 0 when tapped.
        if (visibleToBottomButton) {
            BottomButton(
                modifier = Modifier.align(Alignment.BottomCenter),
                onClick = {
                    listState.scrollToPosition(coroutineScope, 0, false)
                },
            )
        }
    }
    // Dismissing either sheet resets its state to a default LiveChatBottomSheetState, which clears
    // show. The sheet then leaves composition on the next recomposition.
    if (menuSheetState.show) {
        LiveChatBottomSheet(
            state = menuSheetState,
            onDismiss = { menuSheetState = LiveChatBottomSheetState() },
            onAction = { liveChatAction ->
                chatActioner(liveChatAction)
            },
        )
    }
    if (messageSheetState.show) {
        LiveChatMessageBottomSheet(
            message = messageSheetState.message!!,
            onDismiss = { messageSheetState = LiveChatBottomSheetState() },
            onConfirm = { message ->
                viewModel.handleArtistMessage(message)
            },
        )
    }
}
