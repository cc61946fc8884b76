/*
 * Renders one row that reports the upload of a community post, with a thumbnail, a status label
 * with a percentage, optional retry and close icons, and a 3dp bar underneath. The first overload
 * draws everything from plain parameters and reports taps through onRetry and onClose. The second
 * overload reads a PostUploadIndicatorState, passes its values to the first, and turns taps and
 * emitted signals into UploadAction events. Closing never cancels on its own; it opens a
 * confirmation popup, and the popup's buttons dispatch the cancel and logging actions. Progress is
 * expected on a 0–100 scale and is only read through a lambda.
 */
package co.valmetro.evlera.ui.community.post.upload

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import co.valmetro.evlera.base.model.community.post.bundle.PostingObject
import co.valmetro.evlera.common.ui.compose.extension.throttledClickable
import co.valmetro.evlera.common.ui.compose.image.ImageUtil
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.compose.progress.linearProgressWithColor
import co.valmetro.evlera.common.ui.compose.wds.WDSPopup
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography
import kotlinx.coroutines.flow.collectLatest
import co.valmetro.evlera.common.ui.R
import java.io.File

/**
 * 포스트 작성에 대한 업로드 진행 상태(UI)
 *
 * @param postingObject 포스트 작성 정보
 * @param photoUrl 업로드 진행 상태 사진 미리보기 url
 * @param photoFromStorage url이 로컬 스토리지에서 제공되는지
 * @param videoUrl 업로드 진행 상태 비디오 미리보기 url
 * @param videoFromStorage 비디오 url이 로컬 스토리지에서 제공되는지
 * @param postUploadState 업로드 진행 상태 (진행,완료,실패 등)
 * @param progress 업로드 진행율
 * @param onRetry 업로드 재시도 clickListener
 * @param onClose 업로드 cancel clickListener
 */
@Composable
fun PostUploadIndicator(
    postingObject: PostingObject,
    postUploadState: PostUploadState,
    progress: () -> Float,
    videoUrl: String? = null,
    videoFromStorage: Boolean,
    photoUrl: String? = null,
    photoFromStorage: Boolean,
    onRetry: (PostingObject) -> Unit,
    onClose: (PostingObject) -> Unit,
) {
    // The outer column stacks the content row, the two 11dp spacers and the bottom strip, and
    // takes only the height its content needs.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(EvleraColors.backgroundDefault)
    ) {
        Spacer(modifier = Modifier.height(11.dp))

        Row(
            modifier = Modifier
                .padding(
                    start = 20.dp,
                    end = 14.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Picks the thumbnail source, and video wins over photo. Null and empty strings both
            // count as absent, so with videoUrl "" and photoUrl "a.jpg" the photo is used. When
            // both are absent, neither the thumbnail nor its 12dp gap is drawn.
            val url: String? = when {
                !videoUrl.isNullOrEmpty() -> videoUrl
                !photoUrl.isNullOrEmpty() -> photoUrl
                else -> null
            }
            url?.let {
                // This branch depends only on videoFromStorage, not on which URL was picked above.
                // Inside it, the URL is opened as a local File path through the shared image
                // loader.
                if (videoFromStorage) {
                    Box(
                        modifier = Modifier
                            .size(32.dp)
                            .clip(RoundedCornerShape(4.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        val context = LocalContext.current
                        val painter = rememberAsyncImagePainter(
                            ImageRequest.Builder(context).data(data = File(url)).build(),
                            imageLoader = ImageUtil.getSharedImageLoader(context)
                        )

                        // The 32dp rounded box holds three layers: the cropped frame, a dim
                        // overlay that fills it, and a centered 14dp video icon. The order matters
                        // because later children draw on top of earlier ones.
                        Image(
                            painter = painter,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Crop
                        )
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(EvleraColors.backgroundDim)
                        )

                        Image(
                            painter = painterResource(id = R.drawable.ic_video_overlay),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp)
                        )
                    }
                } else {
                    // Used for everything except stored video. photoFromStorage is passed on as
                    // isLocal, and an empty drawable is shown when the image can't be loaded.
                    WImage(
                        modifier = Modifier
                            .size(32.dp)
                            .clip(RoundedCornerShape(4.dp)),
                        url = it,
                        fallback = ImageUtil.getEmptyDrawableNoLogo(),
                        tag = "s36",
                        isLocal = photoFromStorage
                    )
                }
                // This gap is added only together with a thumbnail, so without one the text starts
                // right at the row's start padding.
                Spacer(modifier = Modifier.width(12.dp))
            }

            // NONE reuses the in-progress message, so an upload that hasn't started looks the same
            // as one in progress. Any state not listed gets an empty label.
            val uploadStateText = when (postUploadState) {
                PostUploadState.PROGRESS -> stringResource(id = R.string.community_post_processed_ing_message)
                PostUploadState.NONE -> stringResource(id = R.string.community_post_processed_ing_message)
                PostUploadState.SUCCESS -> stringResource(id = R.string.community_post_processed_success_message)
                PostUploadState.FAILED -> stringResource(id = R.string.community_post_processed_fail_message)
                else -> ""
            }

            // weight(1f) makes the text column take all remaining width, which pushes the retry
            // and close icons to the end of the row.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(1f)
            ) {
                Text(
                    text = uploadStateText,
                    color = EvleraColors.textPrimary,
                    style = typography.body1Style
                )

                // NONE also gets the 2dp spacer and the second line, which keeps its height the
                // same as PROGRESS. For NONE that line is just an empty string.
                if (postUploadState == PostUploadState.PROGRESS || postUploadState == PostUploadState.NONE) {
                    Spacer(modifier = Modifier.height(2.dp))

                    // Truncates rather than rounds, so 57.9f becomes "57%".
                    val progressText =
                        if (postUploadState == PostUploadState.PROGRESS) progress().toInt()
                            .toString() + "%" else ""

                    Text(
                        text = progressText,
                        color = EvleraColors.textSecondary,
                        style = typography.body3Style
                    )
                }
            }

            // The retry icon appears only in FAILED. The extra 22dp gap sets it apart from the
            // close icon, and both icons use throttledClickable.
            if (postUploadState == PostUploadState.FAILED) {
                Spacer(modifier = Modifier.width(4.dp))
                Image(
                    painter = painterResource(R.drawable.ic_retry),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .throttledClickable { onRetry.invoke(postingObject) }
                )
                Spacer(modifier = Modifier.width(22.dp))
            }

            // The close icon is shown in every state and only forwards postingObject to onClose.
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .throttledClickable { onClose.invoke(postingObject) }
            )
        }

        Spacer(modifier = Modifier.height(11.dp))
        // The bottom 3dp strip shows nothing for NONE and a solid primary-colored bar for FAILED.
        // PROGRESS, SUCCESS and any other state get the progress bar.
        when (postUploadState) {
            PostUploadState.NONE -> {}
            PostUploadState.FAILED -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(3.dp)
                        .background(EvleraColors.primary)
                )
            }
            else -> {
                // Converts a percentage to a fraction, so 45f becomes 0.45f. Values at or below
                // zero pass through unchanged, so 0f stays 0f.
                linearProgressWithColor(
                    progress = progress().let { if (it > 0) it / 100 else it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(3.dp),
                    color = EvleraColors.progressColor
                )
            }
        }
    }
}

/**
 * Stateful entry point that wires PostUploadIndicatorState into the stateless indicator and
 * reports everything as UploadAction events through onAction.
 */
@Composable
fun PostUploadIndicator(state: PostUploadIndicatorState, onAction: (UploadAction) -> Unit) {
    // key1 = true never changes, so each collector starts once when the indicator enters
    // composition. It is cancelled when the indicator leaves, and recomposition doesn't restart
    // it. Only true values send UploadSuccess; false emissions are ignored.
    LaunchedEffect(key1 = true) {
        state.successSignal.collect { triggered ->
            if (triggered) {
                onAction(UploadAction.UploadSuccess(state.postingObject))
            }
        }
    }
    LaunchedEffect(key1 = true) {
        // Every failure emission sends UploadRetryByXcamFilter, whatever its value, with
        // errorMessage read at that moment. collectLatest cancels a handler that is still running
        // when a newer value arrives.
        state.failureSignal.collectLatest {
            onAction(UploadAction.UploadRetryByXcamFilter(state.postingObject, state.errorMessage))
        }
    }

    // Popup visibility belongs to this composable alone. It survives recomposition but is lost if
    // the indicator leaves composition.
    var cancelPopupVisible by remember { mutableStateOf(false) }
    // uploadState and the URL flags are read here, so changes to them recompose this wrapper.
    // Progress is passed as a lambda, so its value is read only inside the stateless indicator.
    PostUploadIndicator(
        postingObject = state.postingObject,
        postUploadState = state.uploadState.value,
        progress = { state.progress.value },
        videoUrl = state.videoUrl.value,
        videoFromStorage = state.videoFromStorage.value,
        photoUrl = state.photoUrl.value,
        photoFromStorage = state.photoFromStorage.value,
        onRetry = {
            if (state.errorMessage != null && state.postMode.not()) {
                // Taken only when errorMessage is non-null and postMode is false. In that case the
                // upload state is left untouched.
                onAction(UploadAction.UploadRetryByXcamFilter(state.postingObject, state.errorMessage))
            } else {
                // In every other case a plain retry is dispatched first and the state is reset
                // afterwards. The logging action below follows in both branches.
                onAction(UploadAction.UploadRetry(state.postingObject))
                state.resetUploadState()
            }
            onAction(UploadAction.UploadRetryForCLog(state.postingObject))
        },
        onClose = {
            cancelPopupVisible = true
        }
    )

    // The right button, labelled with commons_cancel, is the one that dispatches UploadCancel
    // along with its log event. The left button, labelled with commons_ok, only logs. Every
    // button, and dismissing, hides the popup again.
    if (cancelPopupVisible) {
        WDSPopup.TitledPopup(
            desc = stringResource(id = R.string.community_post_processed_cancel_message),
            onDismissClick = { cancelPopupVisible = false },
            onRightButtonClick = {
                onAction(UploadAction.UploadCancel(state.postingObject))
                onAction(UploadAction.UploadCancelPopupCancelForCLog(state.postingObject))
                cancelPopupVisible = false
            },
            rightButtonText = stringResource(id = R.string.commons_cancel),
            onLeftButtonClick = {
                onAction(UploadAction.UploadCancelPopupOkForCLog(state.postingObject))
                cancelPopupVisible = false
            },
            leftButtonText = stringResource(id = R.string.commons_ok),
            rightButtonLoading = false,
            leftButtonLoading = false,
        )
    }

}

/**
 * videoUrl "asd" is non-empty, so it wins over the empty photoUrl. Because videoFromStorage is
 * false, it goes through WImage with the fallback drawable. PROGRESS with 0f shows "0%" and an
 * empty bar.
 */
@Preview
@Composable
fun PostUploadIndicatorPreview() {
    PostUploadIndicator(
        postingObject = PostingObject(),
        postUploadState = PostUploadState.PROGRESS,
        progress = { 0f },
        videoUrl = "asd",
        videoFromStorage = false,
        photoUrl = "",
        photoFromStorage = false,
        onRetry = {},
        onClose = {}
    )
}
