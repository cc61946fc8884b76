/*
 * LiveChatList turns chat actions into dialog state held in Compose and hands the message list and
 * state flow to LiveChatListImpl, which hosts a RecyclerView inside AndroidView. Each dialog has
 * its own remembered MutableState; an action writes a state with show set, the next recomposition
 * reads it and composes that dialog, and the dialog's dismiss writes a default-constructed state
 * back. LiveChatListImpl copies the shared ArrayList into the adapter under a lock on that list,
 * both on start and on each event collected from the flow. It decides whether to jump to the last
 * item from a scrolling flag, a fling timestamp and a bottom-button flag, which the touch and
 * scroll listeners update. Scrolling code finds the RecyclerView again by its id through the
 * window, and the small private helpers at the end only read or write a MutableState value.
 */
package co.valmetro.evlera.ui.livechat.compose

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import extension.getErrorMessageRes
import co.valmetro.evlera.base.android.extensions.findWindow
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.WPlatform
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.wds.WDSEmpty
import co.valmetro.evlera.common.ui.compose.wds.WDSPopup
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatError
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatMessage
import co.valmetro.evlera.ui.livechat.LiveChatAction
import co.valmetro.evlera.ui.livechat.LiveChatAdapter
import co.valmetro.evlera.ui.livechat.LiveChatState
import co.valmetro.evlera.ui.livechat.LiveChatViewModel
import kotlinx.coroutines.flow.SharedFlow
import unnamed.WDSError
import java.util.ArrayList

/**
 * The six remembered states are independent, so more than one dialog can be composed in the same
 * pass when several have show set.
 */
@Composable
fun LiveChatList(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    viewModel: LiveChatViewModel,
    startTime: Long,
    endTime: Long
) {
    val messageSheetState = remember { mutableStateOf(LiveChatBottomSheetState()) }
    val confirmSheetState = remember { mutableStateOf(LiveChatBottomSheetState()) }
    val popupSheetState = remember { mutableStateOf(LiveChatBottomSheetState()) }
    val authorityReportState = remember { mutableStateOf(LiveChatAuthorityReportBottomSheetState()) }
    val membershipUserConfirmDialogState = remember { mutableStateOf(MembershipUserConfirmDialogState()) }
    // A plain flag for the report-done dialog; several report paths set it through callbacks
    // passed to the view model.
    val contentPopupState = remember { mutableStateOf(false) }

    // Routes each action either to a state write that opens a dialog or straight to a view model
    // call; the same lambda goes to the message sheet and, through LiveChatListImpl, to the
    // adapter.
    val actionListener: (LiveChatAction) -> Unit = {
        when (it) {
            is LiveChatAction.ClickAction -> {
                updateMessageSheet(messageSheetState, LiveChatBottomSheetState(chatMessage = it.message, show = true))
            }
            is LiveChatAction.SendMessage -> {
                viewModel.sendMessage(it.text)
            }
            is LiveChatAction.ReportMessage -> {
                updatePopupSheet(popupSheetState,LiveChatBottomSheetState(chatMessage = it.message, show = true))
            }
            is LiveChatAction.DeleteMessage -> {
                updateConfirmSheet(confirmSheetState, LiveChatBottomSheetState(chatMessage = it.message, show = true))
            }
            // DismissAction is what the error view's retry click sends, and it restarts the chat
            // rather than closing anything.
            LiveChatAction.DismissAction -> {
                viewModel.startLiveChat()
            }
            is LiveChatAction.ResendMessage -> {
                viewModel.resendMessage(it.message)
            }
        }
    }

    // The sheet state is read during composition, so the write made by a ClickAction causes this
    // block to recompose and show the sheet.
    if (getMessageSheet(messageSheetState).show) {
        LiveChatBottomSheet(
            bottomSheetState = getMessageSheet(messageSheetState),
            dismiss = {
                updateMessageSheet(messageSheetState, LiveChatBottomSheetState())
            },
            actionListener = actionListener
        )
    }

    if (getPopupSheet(popupSheetState).show) {
        // The !! holds because the only write with show set comes from ReportMessage together with
        // its message; a state with show set and no message would throw here.
        val message = getPopupSheet(popupSheetState).chatMessage!!

        // reportMessage gets two callbacks: the first takes an authority report and opens the
        // authority dialog with it, the second shows the report-done popup.
        ChatReportDialog(
            message = message,
            dismiss = {
                updatePopupSheet(popupSheetState,LiveChatBottomSheetState())
            },
            actionListener = { chatMessage ->
                viewModel.reportMessage(
                    chatMessage,
                    { authorityReport ->
                        updateReport(
                            authorityReportState,
                            LiveChatAuthorityReportBottomSheetState(
                                chatMessage = chatMessage,
                                authorityReport = authorityReport,
                                show = true
                            )
                        )
                    },
                    {
                        setPopupVisible(contentPopupState, true)
                    }
                )
            }
        )
    }

    if (getReport(authorityReportState).show) {
        val message = getReport(authorityReportState).chatMessage
        // As above, this !! depends on the state only being shown through the reportMessage
        // callback, which always supplies authorityReport.
        val messageReportList = getReport(authorityReportState).authorityReport!!
        AuthorityReportDialog(
            message,
            messageReportList,
            {
                updateReport(authorityReportState, LiveChatAuthorityReportBottomSheetState())
            },
            { report ->
                if (report.alert.isNullOrEmpty() || getReport(authorityReportState).chatMessage?.hasMembershipFlag != true) {
                    getReport(authorityReportState).chatMessage?.let {
                        viewModel.reportMessageWithAction(it, report.action) {
                            setPopupVisible(contentPopupState, true)
                        }
                    }
                } else {
                    // Keeps the message and chosen action so the confirm popup can send the same
                    // report later.
                    updateActionSheet(
                        membershipUserConfirmDialogState,
                        MembershipUserConfirmDialogState(
                            chatMessage = getReport(authorityReportState).chatMessage,
                            actionText = report.action,
                            show = true
                        ),
                    )
                }
            },
        )
    }

    if (getActionSheet(membershipUserConfirmDialogState).show) {
        // On confirm the report goes out only when both message and action text are present, and
        // the state is reset in either case so the popup closes.
        WDSPopup.ConfirmPopup(
            modifier = Modifier,
            title = stringResource(R.string.membership_user_report_popup_title),
            description = stringResource(R.string.membership_user_report_popup_description),
            onConfirm = {
                getActionSheet(membershipUserConfirmDialogState).chatMessage?.let { chatMessage ->
                    getActionSheet(membershipUserConfirmDialogState).actionText?.let { actionText ->
                        viewModel.reportMessageWithAction(chatMessage, actionText) {
                            setPopupVisible(contentPopupState, true)
                        }
                    }
                }
                updateActionSheet(membershipUserConfirmDialogState, MembershipUserConfirmDialogState())
            },
            confirmText = stringResource(R.string.membership_user_report_popup_confirm),
            onDismiss = {
                updateActionSheet(membershipUserConfirmDialogState, MembershipUserConfirmDialogState())
            },
        )
    }

    if (getConfirmSheet(confirmSheetState).show) {
        // The delete listener only calls the view model; hiding this dialog is left to its dismiss
        // callback.
        ChatDeleteDialog(
            message = getConfirmSheet(confirmSheetState).chatMessage!!,
            dismiss = {
                updateConfirmSheet(confirmSheetState,LiveChatBottomSheetState())
            },
            actionListener = {
                viewModel.deleteMessage(it)
            }
        )
    }

    if (isPopupShown(contentPopupState)) {
        ChatReportDoneDialog(
            dismiss = {
                setPopupVisible(contentPopupState, false)
            }
        )
    }

    // Error and imeHeightPx are taken from chatState's current value at each composition of this
    // function.
    LiveChatListImpl(
        modifier = modifier,
        chatMessages = viewModel.chatMessages,
        message = viewModel.messageFlow,
        isLoading = viewModel.isLoading,
        close = enabled,
        startTime = startTime,
        endTime = endTime,
        error = viewModel.chatState.value.error,
        imeHeightPx = viewModel.chatState.value.imeHeightPx,
        actionListener = actionListener
    )
}

/**
 * Shows the error view, the empty view or the chat RecyclerView, and keeps it pinned to the newest
 * message unless the user has scrolled away.
 */
@SuppressLint("NotifyDataSetChanged")
@Composable
fun LiveChatListImpl(
    modifier: Modifier = Modifier,
    chatMessages: ArrayList<EvleraLiveChatMessage>,
    message: SharedFlow<LiveChatState>,
    isLoading: Boolean,
    close: Boolean,
    startTime: Long,
    endTime: Long,
    error: EvleraLiveChatError?,
    imeHeightPx: Int = 0,
    actionListener: (LiveChatAction) -> Unit
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current

    // True from a touch down or move until the touch is lifted or cancelled; used to hold off
    // auto-scroll during a drag.
    val isScrollState = remember { mutableStateOf(false) }
    // Millis of the last detected fling, or 0 before any; the scroll listener compares against it.
    val flingTimeState = remember { mutableStateOf(0L) }
    val isVisibleToBottomButton = remember { mutableStateOf(false) }
    // Seeded from the list at first composition only; afterwards flow events set it.
    val isEmptyState = remember { mutableStateOf(chatMessages.isEmpty()) }
    // Last size reported by onSizeChanged, starting at zero so the first real measure counts as a
    // change.
    val measuredSizeState = remember { mutableStateOf(IntSize.Zero) }

    // Remembered without keys, so close, the times and actionListener are captured from the first
    // composition and later values do not reach the adapter.
    val adapter = remember {
        LiveChatAdapter(
            close = close,
            startTime = startTime,
            endTime = endTime,
            actionListener = actionListener,
            isScroll = {
                updateIsScrolling(isScrollState, it)
                if (!isBottomButtonVisible(isVisibleToBottomButton) && it) {
                    // When the adapter reports scrolling and the button is hidden, shows it if the
                    // last visible row is before the final index; with 20 items and row 17 last
                    // visible, 17 < 19 shows it.
                    context.findWindow()?.findViewById<RecyclerView>(R.id.rv_compose_chatting_list)
                        ?.apply {
                            // The cast relies on the LinearLayoutManager set in the factory below.
                            val lm = layoutManager as LinearLayoutManager
                            val lastVisibleItem = lm.findLastVisibleItemPosition()
                            val itemTotalCount = lm.itemCount - 1
                            setVisibleToBottomButton(isVisibleToBottomButton, lastVisibleItem < itemTotalCount)
                        }
                }
            }
        )
    }

    // 플링이 감지되면 그 시각을 기록한다
    val gestureDetector = remember {
        GestureDetectorCompat(context, FlingGestureListener(object : FlingGestureListener.OnFlingListener {
            override fun onFling() {
                setFlingTime(flingTimeState, System.currentTimeMillis())
            }
        }))
    }

    // Same ArrayList object as chatMessages; it is the lock for every copy into the adapter.
    val observeList = chatMessages

    // Keyed on imeHeightPx, so it reruns on each change; a positive height scrolls to the last
    // item, a zero height does nothing.
    LaunchedEffect(key1 = imeHeightPx, block = {
        if (imeHeightPx > 0) {
            // itemCount - 1 is -1 when the adapter is empty; scrollChatToPosition wraps the call
            // in runCatching.
            context.scrollChatToPosition(adapter.itemCount - 1)
        }
    })

    // Keyed on Unit, so it runs once per composition lifetime: one initial submit, then collect
    // suspends until the effect is cancelled.
    LaunchedEffect(Unit) {
        synchronized(observeList) {
            if (observeList.isEmpty()) {
                setEmptyState(isEmptyState, true)
            }
            // toList hands the adapter a separate snapshot, so later changes to the shared list do
            // not alter what it already holds.
            adapter.submitList(observeList.toList())
        }
        val messageLifecycleAware = message
        messageLifecycleAware.collect { event ->
            when (event) {
                is LiveChatState.Success -> {
                    synchronized(observeList) {
                        setEmptyState(isEmptyState, false)
                        adapter.submitList(observeList.toList()) {
                            // Runs after the list is applied; auto-scroll is skipped while a
                            // finger is down or once the bottom button shows the user has moved
                            // away from the end.
                            if (!isBottomButtonVisible(isVisibleToBottomButton) && !isScroll(isScrollState)) {
                                context.scrollChatToPosition(adapter.itemCount - 1)
                            }
                        }
                    }
                }
                is LiveChatState.Error -> {
                    // Error only ever sets the empty flag; it never clears it, so a previous
                    // non-empty value stands.
                    synchronized(observeList) {
                        if (observeList.isEmpty()) {
                            setEmptyState(isEmptyState, true)
                        }
                        adapter.submitList(observeList.toList())
                    }
                }
                is LiveChatState.Loading -> {
                    // Loading just resubmits the current snapshot without touching any flag.
                    synchronized(observeList) {
                        adapter.submitList(observeList.toList())
                    }
                }
                is LiveChatState.Empty -> {
                    synchronized(observeList) {
                        if (observeList.isEmpty()) {
                            setEmptyState(isEmptyState, true)
                        }
                        // After this snapshot is applied, the button is hidden, the list jumps to
                        // its last item and keyboard focus is cleared, in that order.
                        adapter.submitList(observeList.toList()) {
                            setVisibleToBottomButton(isVisibleToBottomButton, false)
                            context.scrollChatToPosition(adapter.itemCount - 1)
                            focusManager.clearFocus()
                        }
                    }
                }
            }
        }
    }

    Box(
        modifier = modifier
    ) {
        // Order matters: an error wins over emptiness, and a true close skips both, so a closed
        // chat shows the list even when empty or failed.
        when {
            error != null && !close -> {
                WDSError.Error(
                    size = true,
                    title = stringResource(id = error.errorCode.getErrorMessageRes()),
                    desc = if (error.noRetry) null else stringResource(id = co.valmetro.evlera.common.ui.R.string.evlera_label_empty_try_again),
                    onActionClick = {
                        if (!error.noRetry) {
                            actionListener(LiveChatAction.DismissAction)
                        }
                    }
                )
            }
            isEmpty(isEmptyState) && !isLoading && !close -> {
                WDSEmpty.Empty(
                    modifier = Modifier.fillMaxSize(), size = true, desc = stringResource(co.valmetro.evlera.common.ui.R.string.evlera_label_empty_live_wechat)
                )
            }
            else -> {
                AndroidView(
                    modifier = Modifier.fillMaxSize().clipToBounds().align(Alignment.Center).onSizeChanged {
                        // Only an actual width or height change scrolls to the bottom, which
                        // includes the first measure coming from IntSize.Zero.
                        if (it.width != getMeasuredSize(measuredSizeState).width || it.height != getMeasuredSize(measuredSizeState).height) {
                            updateMeasuredSize(measuredSizeState, it)
                            //사이즈 변경에 따라 최하단 스크롤 처리
                            synchronized(chatMessages) {
                                context.scrollChatToPosition(adapter.itemCount - 1)
                            }
                        }
                    },
                    factory = {
                        LinearLayout(it).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            orientation = LinearLayout.VERTICAL

                            // 안드로이드 TV에서는 하위 뷰가 포커스를 받지 않도록 설정
                            if (AppGlobals.deviceInfo.platform == WPlatform.TV.name) {
                                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                            }

                            addView(
                                RecyclerView(it).apply {
                                    // This id is how scrollChatToPosition and the adapter's scroll
                                    // callback find this view through the window.
                                    id = R.id.rv_compose_chatting_list
                                    layoutManager = LinearLayoutManager(it)
                                    layoutParams = LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                    )
                                    // Without an item animator, submitted changes appear without
                                    // animation.
                                    itemAnimator = null
                                    this.adapter = adapter
                                    setOnTouchListener(object :
                                        View.OnTouchListener {
                                        override fun onTouch(
                                            view: View?,
                                            event: MotionEvent
                                        ): Boolean {
                                            // Returns the gesture detector's result; per
                                            // View.OnTouchListener, a true result keeps the event
                                            // from the RecyclerView's own onTouchEvent.
                                            return when (event.actionMasked) {
                                                MotionEvent.ACTION_DOWN,
                                                MotionEvent.ACTION_MOVE -> {
                                                    // Down and move both mark scrolling and, if the
                                                    // button is hidden, recheck whether the last row is
                                                    // still visible before the detector sees the event.
                                                    setIsScrolling(isScrollState, true)
                                                    if (!isBottomButtonVisible(isVisibleToBottomButton)) {
                                                        (view as RecyclerView).apply {
                                                            val lm = layoutManager as LinearLayoutManager
                                                            val lastVisibleItem = lm.findLastVisibleItemPosition()
                                                            val itemTotalCount = lm.itemCount - 1
                                                            setVisibleToBottomButton(isVisibleToBottomButton, lastVisibleItem < itemTotalCount)
                                                        }
                                                    }
                                                    gestureDetector.onTouchEvent(event)
                                                }

                                                MotionEvent.ACTION_UP,
                                                MotionEvent.ACTION_CANCEL -> {
                                                    // Up and cancel clear the flag, which lets the next
                                                    // Success event auto-scroll again.
                                                    setIsScrolling(isScrollState, false)
                                                    AppGlobals.logger.debug("isScrolling = ${isScroll(isScrollState)}")
                                                    gestureDetector.onTouchEvent(event)
                                                }
                                                else -> gestureDetector.onTouchEvent(event)
                                            }
                                        }
                                    })
                                    setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
                                        var now = System.currentTimeMillis()
                                        // A scroll within 500 ms of the recorded fling counts as
                                        // fling and renews the time: fling at 1000, scroll at 1300
                                        // gives 300 < 500 and stores 1300, scroll at 1900 gives
                                        // 600 and is not a fling.
                                        var isFling = now - getFlingTime(flingTimeState) < 500L
                                        if(isFling) {
                                            setFlingTime(flingTimeState, now)
                                        }
                                        // Scroll changes during neither a drag nor a fling, such
                                        // as programmatic jumps, leave the button flag alone.
                                        if (isScroll(isScrollState) || isFling) {
                                            val lm = (view as RecyclerView).layoutManager as LinearLayoutManager
                                            // A decreasing scrollY shows the button straight away;
                                            // otherwise it shows only while the last row is not
                                            // the final one.
                                            if (oldScrollY > scrollY) {
                                                setVisibleToBottomButton(isVisibleToBottomButton, true)
                                            } else {
                                                setVisibleToBottomButton(isVisibleToBottomButton, lm.findLastVisibleItemPosition() < lm.itemCount - 1)
                                            }
                                        }
                                    }
                                }
                            )
                        }
                    }
                )
                // The button is drawn over the list, and only when the list is not marked empty.
                if (isBottomButtonVisible(isVisibleToBottomButton) && !isEmpty(isEmptyState)) {
                    // A click hides the button and clears the scrolling flag before jumping, so
                    // the next Success event can auto-scroll.
                    BottomButton(
                        modifier = Modifier.align(
                            Alignment.BottomCenter
                        ),
                        onClick = {
                            setVisibleToBottomButton(isVisibleToBottomButton, false)
                            setIsScrolling(isScrollState, false)
                            context.scrollChatToPosition(adapter.itemCount - 1)
                        }
                    )
                }
            }
        }
    }
}

/**
 * Does nothing when the window or the view is not found, and runCatching drops any exception from
 * scrollToPosition.
 */
private fun Context.scrollChatToPosition(position: Int) {
    this.findWindow()
        ?.findViewById<RecyclerView>(R.id.rv_compose_chatting_list)
        ?.apply {
            runCatching {
                scrollToPosition(position)
            }
        }
}

/**
 * Writes the scrolling flag; setIsScrolling below does the same write.
 */
private fun updateIsScrolling(isScrolling: MutableState<Boolean>, value: Boolean) {
    isScrolling.value = value
}

/**
 * These getters read MutableState.value, so calls made during composition register reads and
 * trigger recomposition on change.
 */
private fun isScroll(state: MutableState<Boolean>) = state.value

private fun getFlingTime(state: MutableState<Long>) = state.value

private fun setFlingTime(state: MutableState<Long>, value: Long) {
    state.value = value
}

/**
 * Returns whichever state it is given; every caller passes the bottom-button state.
 */
private fun isBottomButtonVisible(isScrolling: MutableState<Boolean>): Boolean {
    return isScrolling.value
}

/**
 * Every caller passes the bottom-button state.
 */
private fun setVisibleToBottomButton(isScrolling: MutableState<Boolean>, value: Boolean) {
    isScrolling.value = value
}

private fun isEmpty(isEmptyState: MutableState<Boolean>) = isEmptyState.value

private fun setEmptyState(isEmptyState: MutableState<Boolean>, value: Boolean) {
    isEmptyState.value = value
}

/**
 * Paired with updateMeasuredSize to compare and store the AndroidView size.
 */
private fun getMeasuredSize(sizeState: MutableState<IntSize>) = sizeState.value

private fun updateMeasuredSize(sizeState: MutableState<IntSize>, value: IntSize) {
    sizeState.value = value
}

private fun setIsScrolling(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * The sheet getters and updaters that follow read or replace a dialog state; replacing it with a
 * default instance is how each dialog is dismissed.
 */
private fun getMessageSheet(state: MutableState<LiveChatBottomSheetState>) = state.value

private fun getReport(state: MutableState<LiveChatAuthorityReportBottomSheetState>) = state.value

private fun updateReport(state: MutableState<LiveChatAuthorityReportBottomSheetState>, value: LiveChatAuthorityReportBottomSheetState) {
    state.value = value
}

private fun setPopupVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isPopupShown(state: MutableState<Boolean>) = state.value

private fun getActionSheet(state: MutableState<MembershipUserConfirmDialogState>) = state.value

private fun updateActionSheet(state: MutableState<MembershipUserConfirmDialogState>, value: MembershipUserConfirmDialogState) {
    state.value = value
}

private fun updateMessageSheet(state: MutableState<LiveChatBottomSheetState>, value: LiveChatBottomSheetState) {
    state.value = value
}

private fun getConfirmSheet(state: MutableState<LiveChatBottomSheetState>) = state.value

private fun updateConfirmSheet(state: MutableState<LiveChatBottomSheetState>, value: LiveChatBottomSheetState) {
    state.value = value
}

private fun getPopupSheet(state: MutableState<LiveChatBottomSheetState>) = state.value

private fun updatePopupSheet(state: MutableState<LiveChatBottomSheetState>, value: LiveChatBottomSheetState) {
    state.value = value
}
