/*
 * Shows a post's action menu as a bottom sheet and sends each chosen action to a view model call,
 * a navigation, a confirmation dialog or an event for the caller. PostBottomSheet keeps three
 * remembered dialog states: alert, report selection and SMS verification. Menu taps fill the alert
 * state, while UI events from the view model, collected in a LaunchedEffect, fill the report and
 * SMS states, show toasts or pop the back stack. PostBottomSheetContent builds the rows from the
 * caller's list, or from the PostBottomSheetType values that pass isAvailable, and turns taps back
 * into PostBottomSheetMenuAction values.
 */
package co.valmetro.evlera.ui.community.post

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.community.community.request.ReportBody
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.PostAvailableAction
import co.valmetro.evlera.base.model.community.post.isMyProfile
import co.valmetro.evlera.base.model.community.post.view.PostWriteEntryType
import co.valmetro.evlera.base.model.report.XMediaReportContentType
import co.valmetro.evlera.common.ui.compose.dialog.PostAlertDialog
import co.valmetro.evlera.common.ui.compose.dialog.PostAlertDialogState
import co.valmetro.evlera.common.ui.compose.dialog.PostAlertDialogType
import co.valmetro.evlera.common.ui.compose.dialog.ReportDialogState
import co.valmetro.evlera.common.ui.compose.dialog.ReportSelectDialog
import co.valmetro.evlera.common.ui.compose.wds.WDSBottomSheet
import co.valmetro.evlera.ui.community.sms.SmsVerificationActionType
import co.valmetro.evlera.ui.community.sms.SmsVerificationDialog
import co.valmetro.evlera.ui.community.sms.SmsVerificationDialogState
import kotlinx.coroutines.flow.collect

/**
 * The caller owns postBottomSheetState and decides when it is shown. model and wrapper default to
 * Hilt view models from the nearest ViewModelStoreOwner. A non-null list replaces the computed
 * menu rows entirely.
 */
@Composable
fun PostBottomSheet(
    model: PostBottomSheetViewModel = hiltViewModel(),
    wrapper: NavigatorWrapper = hiltViewModel(),
    postBottomSheetState: PostBottomSheetState,
    type: PostBottomSheetScreenType = PostBottomSheetScreenType.NOT_SPECIFIC,
    communityId: Long,
    currentPageId: String,
    list: List<Any>? = null,
    onEvent: (PostBottomSheetEvent) -> Unit = {}
) {
    // A single alert dialog serves delete, report and block; its state records which post and
    // which type are pending.
    val alertDialogState =
        remember { mutableStateOf(PostAlertDialogState()) }
    // The report selection dialog starts hidden with an empty Post and is filled only by the
    // ShowSpecialAuthorityReportPopup event below.
    val reportDialogState =
        remember {
            mutableStateOf(
                ReportDialogState(
                    post = Post()
                )
            )
        }
    // Starts with the report action type; only the ShowSmsVerificationPopup event sets show to
    // true.
    val smsVerificationDialogState =
        remember {
            mutableStateOf(
                SmsVerificationDialogState(
                    actionType = SmsVerificationActionType.report
                )
            )
        }

    PostAlertDialog(
        alertDialogState.value,
        {
            // Reads the type and post from the current state, so it depends on the third lambda
            // not having cleared them first.
            when (alertDialogState.value.type) {
                PostAlertDialogType.DELETE -> {
                    // The second argument is true only for the POST_END and FAN_LETTER_END screen
                    // types; NOT_SPECIFIC, for example, passes false.
                    model.deletePost(
                        alertDialogState.value.post,
                        type == PostBottomSheetScreenType.POST_END ||
                                type == PostBottomSheetScreenType.FAN_LETTER_END
                    )
                }

                // Reports the pending post, then emits NavigateToProfile for that same post.
                PostAlertDialogType.REPORT -> {
                    model.reportPost(alertDialogState.value.post)
                    onEvent(PostBottomSheetEvent.NavigateToProfile(alertDialogState.value.post))
                }

                PostAlertDialogType.BLOCK -> {
                    model.blockUser(alertDialogState.value.post)
                }

                else -> {

                }
            }
        },
        {
            when (alertDialogState.value.type) {
                // Only the REPORT type produces an event in this lambda; DELETE and BLOCK do
                // nothing here.
                PostAlertDialogType.REPORT -> {
                    onEvent(PostBottomSheetEvent.CancelReport(alertDialogState.value.post))
                }

                else -> {

                }
            }
        },
        {
            // Hides the dialog and resets its post to an empty Post, so later reads of the alert
            // state see no real post.
            alertDialogState.value =
                alertDialogState.value.copy(show = false, post = Post())
        }
    )

    // 신고 액션 선택 다이얼로그
    ReportSelectDialog(
        state = reportDialogState.value,
        showIllegalContentWarning = model.shouldShowIllegalContentWarning(
            isIllegal = reportDialogState.value.body.illegalContent.isNotEmpty()
        ),
        onLeftButtonClick = {
            val action = reportDialogState.value.body.actions[it].action
            model.reportPost(
                reportDialogState.value.post,
                ReportBody(action = action)
            )
            onEvent(PostBottomSheetEvent.ShowCustomAction(reportDialogState.value.post, action))
        },
        onIllegalContentReportClick = {
            if (reportDialogState.value.body.illegalContent.isNotEmpty()) {
                // The guard above skips this call when illegalContent is empty; only the first
                // entry's contentUrl is passed. The same non-empty check decides whether the
                // illegal-content warning is shown.
                wrapper.getNavigator().navigateToReport(
                    postId = reportDialogState.value.post.postId,
                    contentUrl = reportDialogState.value.body.illegalContent[0].contentUrl,
                    contentType = XMediaReportContentType.POST
                )
            }
        },
        onDismiss = {
            val post = reportDialogState.value.post
            reportDialogState.value = ReportDialogState(post = Post())
            onEvent(PostBottomSheetEvent.NavigateToReport(post))
        }
    )

    // onConfirm does nothing. Dismissing only clears show, so the action type stays as it was set.
    SmsVerificationDialog(
        state = smsVerificationDialogState.value,
        currentPageId = currentPageId,
        communityId = communityId,
        onConfirm = {},
        onDismiss = {
            smsVerificationDialogState.value = smsVerificationDialogState.value.copy(
                show = false
            )
        }
    )

    // Visibility follows the caller's state. Whichever branch runs in onAction, including the else
    // branch, postBottomSheetState.reset() is called after it. A dismiss gesture calls dismiss()
    // instead.
    WDSBottomSheet.Sheet(
        visible = postBottomSheetState.show,
        content = {
            PostBottomSheetContent(
                post = postBottomSheetState.post,
                isMyProfile = postBottomSheetState.post.isMyProfile,
                list = list,
                type = type,
                onAction = {
                    when (it) {
                        is PostBottomSheetMenuAction.DeletePost -> {
                            // Opens the delete confirmation by storing the post and the DELETE
                            // type, then reports the opening to the caller.
                            alertDialogState.value = alertDialogState.value.copy(
                                show = true,
                                post = it.post,
                                type = PostAlertDialogType.DELETE
                            )
                            onEvent(PostBottomSheetEvent.ShowDeleteDialog(it.post))
                        }

                        is PostBottomSheetMenuAction.ReportPost2 -> {
                            // Opens the same alert dialog with the REPORT type; the actual report
                            // happens only in the dialog's first lambda.
                            alertDialogState.value = alertDialogState.value.copy(
                                show = true,
                                post = it.post,
                                type = PostAlertDialogType.REPORT
                            )
                            onEvent(PostBottomSheetEvent.ShowReportDialog(it.post))
                        }

                        is PostBottomSheetMenuAction.EditPost -> {
                            // communityId falls back to 0 when the post has no community.
                            // originalJsonString is non-null only for locked posts.
                            wrapper.getNavigator().navigateToPostWrite(
                                type = PostWriteEntryType.POST_EDIT,
                                communityId = it.post.community?.communityId ?: 0,
                                postId = it.post.postId,
                                originalJsonString = if (it.post.locked) "" else null
                            )
                            // The caller is told about the edit only after navigation to the
                            // editor has been requested.
                            onEvent(PostBottomSheetEvent.NavigateToEditor(it.post))
                        }

                        is PostBottomSheetMenuAction.BlockUser2 -> {
                            // Stores a BLOCK confirmation; the event sent to the caller for this
                            // action is ShowLoginPrompt.
                            alertDialogState.value = alertDialogState.value.copy(
                                show = true,
                                post = it.post,
                                type = PostAlertDialogType.BLOCK
                            )
                            onEvent(PostBottomSheetEvent.ShowLoginPrompt(it.post))
                        }

                        is PostBottomSheetMenuAction.HidePost -> {
                            // HidePost comes from the DO_BOOKMARK row and results in
                            // model.addBookmark.
                            model.addBookmark(it.post)
                        }

                        is PostBottomSheetMenuAction.MuteNotifications -> {
                            // MuteNotifications comes from the CANCEL_BOOKMARK row and results in
                            // model.deleteBookmark.
                            model.deleteBookmark(it.post)
                        }

                        is PostBottomSheetMenuAction.CopyLink -> {
                            // Calls copyPostBody on the view model, then asks the caller to show
                            // the copied toast.
                            model.copyPostBody(it.post)
                            onEvent(PostBottomSheetEvent.ShowCopiedToast(it.post))
                        }

                        is PostBottomSheetMenuAction.SharePost -> {
                            // The view model share call runs first; the caller then gets
                            // ShowShareSheet for the same post.
                            model.sharePost(it.post)
                            onEvent(PostBottomSheetEvent.ShowShareSheet(it.post))
                        }

                        else -> {
                            // No action required
                        }
                    }
                    postBottomSheetState.reset()
                }
            )
        },
        onDismiss = {
            postBottomSheetState.dismiss()
        }
    )

    // Keyed on Unit, so the collector starts once when the sheet enters composition and is not
    // restarted by recomposition. It is cancelled when the sheet leaves composition.
    LaunchedEffect(Unit) {
        // collect suspends for as long as the flow stays active, so the when block runs once per
        // emitted event.
        model.uiEvents.collect {
            when (it) {
                is PostBottomSheetViewModel.UiEvent.ShowSmsVerificationPopup -> {
                    // Replaces the whole SMS state rather than copying it, so each popup starts
                    // fresh with the report action.
                    smsVerificationDialogState.value = SmsVerificationDialogState(
                        show = true,
                        actionType = SmsVerificationActionType.report
                    )
                }

                is PostBottomSheetViewModel.UiEvent.ShowSpecialAuthorityReportPopup -> {
                    // The post and body stored here are what the report dialog's button handlers
                    // and illegal-content check later read.
                    reportDialogState.value = ReportDialogState(
                        show = true,
                        post = it.post,
                        body = it.specialAuthorityReport
                    )
                }

                is PostBottomSheetViewModel.UiEvent.ShowToastWithMessage -> AppGlobals.toast.show(
                    it.message
                )

                is PostBottomSheetViewModel.UiEvent.ShowToastWithStringId -> AppGlobals.toast.showRes(
                    it.stringId
                )

                is PostBottomSheetViewModel.UiEvent.Dismiss -> {
                    // Pops the nav controller's back stack through the navigator wrapper.
                    wrapper.getNavigator().getNavController().popBackStack()
                }

                else -> {

                }
            }
        }
    }
}

/**
 * Renders one row per element of the item list. PostBottomSheetType elements become tappable
 * items, Dp elements become dividers, and any other element renders nothing.
 */
@Composable
fun PostBottomSheetContent(
    post: Post,
    isMyProfile: Boolean = false,
    list: List<Any>? = null,
    type: PostBottomSheetScreenType = PostBottomSheetScreenType.NOT_SPECIFIC,
    onAction: (PostBottomSheetMenuAction) -> Unit
) {
    // A caller-supplied list is used as given, with no availability filtering. With null, the enum
    // values are checked in declaration order.
    val items = list ?: run {
        val typeList = arrayListOf<Any>()

        // 표시 가능한 메뉴만 추가
        for (bottomSheetType in PostBottomSheetType.values()) {
            // A row is kept only when isAvailable passes for this post, the profile flag and the
            // screen type together.
            if (bottomSheetType.isAvailable(
                    post = post,
                    isMyProfile = isMyProfile,
                    type = type
                )
            ) {
                typeList.add(bottomSheetType)
            }
        }
        // The trailing 20.dp acts only as a marker for a divider row; its size is not read when
        // rendering.
        typeList.add(20.dp)
        typeList
    }

    WDSBottomSheet.Content {
        LazyColumn {
            // No key is given, so rows are identified by their position in the list.
            items(items) { item ->
                when (item) {
                    is PostBottomSheetType -> {
                        // The title resource depends on the screen type as well as the row type,
                        // so one row can show different titles on different screens.
                        WDSBottomSheet.Item(
                            title = stringResource(item.getTitleRes(type = type)),
                            iconId = item.getIconRes(),
                            onClick = {
                                when (item) {
                                    // Each row type maps to exactly one menu action carrying this
                                    // post; any row type not listed here does nothing when tapped.
                                    PostBottomSheetType.EDIT -> {
                                        onAction(PostBottomSheetMenuAction.EditPost(post = post))
                                    }

                                    PostBottomSheetType.COPY -> {
                                        onAction(PostBottomSheetMenuAction.CopyLink(post = post))
                                    }

                                    PostBottomSheetType.SHARE -> {
                                        onAction(PostBottomSheetMenuAction.SharePost(post = post))
                                    }

                                    PostBottomSheetType.DO_BOOKMARK -> {
                                        onAction(PostBottomSheetMenuAction.HidePost(post = post))
                                    }

                                    PostBottomSheetType.CANCEL_BOOKMARK -> {
                                        onAction(
                                            PostBottomSheetMenuAction.MuteNotifications(
                                                post = post
                                            )
                                        )
                                    }

                                    PostBottomSheetType.REPORT -> {
                                        onAction(PostBottomSheetMenuAction.ReportPost2(post = post))
                                    }

                                    PostBottomSheetType.DELETE -> {
                                        onAction(PostBottomSheetMenuAction.DeletePost(post = post))
                                    }

                                    PostBottomSheetType.BLOCK -> {
                                        onAction(PostBottomSheetMenuAction.BlockUser2(post = post))
                                    }

                                    else -> {

                                    }
                                }
                            }
                        )
                    }

                    is Dp -> {
                        // Draws the sheet's standard divider whatever Dp value the element holds.
                        WDSBottomSheet.Divider()
                    }

                    else -> {

                    }
                }
            }
        }
    }
}

/**
 * Preview of the menu for a post that is not the viewer's own, with five available actions and the
 * default NOT_SPECIFIC screen type.
 */
@Preview
@Composable
fun PostBottomSheetContentPreview() {
    val list = arrayListOf<PostAvailableAction>(
        PostAvailableAction.READ_POST,
        PostAvailableAction.MODIFY_POST,
        PostAvailableAction.DELETE_POST,
        PostAvailableAction.REPORT_POST,
        PostAvailableAction.BOOKMARK,
    )
    // No list is passed, so the rows come from the isAvailable filtering.
    PostBottomSheetContent(post = Post(availableActions = list), isMyProfile = false, onAction = {})
}

/**
 * remember has no keys, so show is read only on first composition; later changes to the argument
 * do not affect the returned state.
 */
@Composable
fun rememberPostBottomSheetState(show: Boolean = false): PostBottomSheetState {
    return remember { PostBottomSheetState(show) }
}
