/*
 * Renders the body of a community post in Jetpack Compose, one block per content item, plus the
 * comment-count header and divider shown beneath it. PostBodyItem picks a composable by the
 * PostContent subtype and forwards click callbacks that receive the clicked model. Photos and
 * videos take their height from the model's width-to-height ratio and fall back to a square when
 * either side is below 1. Videos show a local file thumbnail, an auto-playing player or a dimmed
 * static thumbnail, depending on where the video comes from and on the auto-play flags.
 */
package co.valmetro.evlera.ui.community.post.end.component

import android.graphics.Color
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import co.valmetro.evlera.base.android.extensions.dpToPxInt
import co.valmetro.evlera.base.android.util.format.DisplayFormatUtil
import co.valmetro.evlera.base.model.community.post.Photo
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.Snippet
import co.valmetro.evlera.base.model.community.post.Video
import co.valmetro.evlera.common.ui.compose.autoplay.AutoPlayVideo
import co.valmetro.evlera.common.ui.compose.content.WContentSnippet
import co.valmetro.evlera.common.ui.compose.content.WPlayTimeBadge
import co.valmetro.evlera.common.ui.compose.extension.clickableWithFallback
import co.valmetro.evlera.common.ui.compose.extension.nonScaledSp
import co.valmetro.evlera.common.ui.compose.image.ImageUtil
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography
import java.io.File
import content.PostContent
import content.PostContent.PostPhoto
import content.PostContent.PostSnippet
import content.PostContent.PostText
import content.PostContent.PostUnknownType
import content.PostContent.PostVideo
import co.valmetro.evlera.common.ui.R

/**
 * Chooses one composable per content item. isFromList and isAutoPlay only reach the video branch,
 * and editMode only reaches the photo and video branches. A PostContent subtype that matches none
 * of the listed cases renders nothing.
 */
@Composable
fun PostBodyItem(
    postItemType: PostContent,
    isFromList: Boolean = false,
    isAutoPlay: Boolean = false,
    onPhotoClicked: (photo: Photo) -> Unit,
    onVideoClicked: (video: Video) -> Unit,
    onSnippetClicked: (snippet: Snippet) -> Unit,
    onUnknownItemClicked: () -> Unit
) {
    when (postItemType) {
        is PostText -> {
            PostTextItem(postItemType.spannable)
        }

        is PostPhoto -> {
            PostPhotoItem(
                photo = postItemType.photo,
                isEditMode = postItemType.editMode,
                onClicked = onPhotoClicked
            )
        }

        is PostVideo -> {
            PostVideoItem(
                video = postItemType.video,
                isEditMode = postItemType.editMode,
                isAutoPlay = isAutoPlay,
                isFromList = isFromList,
                post = postItemType.post,
                onClicked = onVideoClicked
            )
        }

        is PostSnippet -> {
            PostSnippetItem(postItemType.snippet, onSnippetClicked)
        }

        is PostUnknownType -> {
            PostUnknownItem(
                onClicked = onUnknownItemClicked
            )
        }

        else -> {}
    }
}

/**
 * Picks one of three string resources: a count of exactly 1 gets the singular text, any count
 * above 1 gets the plural text, and 0 or a negative count gets the empty-state text. The count
 * itself goes through DisplayFormatUtil.formatLimitedCount before it becomes the format argument.
 */
@Composable
fun PostBottomCommentHeader(commentCount: Long) {
    val string = if (commentCount > 0) {
        if (commentCount == 1L) {
            stringResource(id = R.string.post_comment_count_single, DisplayFormatUtil.formatLimitedCount(commentCount))
        } else {
            stringResource(id = R.string.post_comment_count_plural, DisplayFormatUtil.formatLimitedCount(commentCount))
        }
    } else {
        stringResource(id = R.string.post_comment_empty)
    }

    // The background comes before the padding in the chain, so the white fill also covers the
    // padded area around the text.
    Text(
        text = string,
        modifier = Modifier
            .background(EvleraColors.White)
            .padding(start = 20.dp, top = 6.dp, end = 20.dp, bottom = 8.dp)
            .fillMaxWidth(),
        style = typography.body2
    )
}

@Composable
fun PostBottomDivider() {
    // Modifier order sets the look: the padding sits outside the background, so only the inner
    // 2.dp band is gray. The 20.dp above and the 23.dp below stay uncoloured, for 45.dp of total
    // height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp, bottom = 23.dp)
            .background(EvleraColors.Gray)
            .height(2.dp)
    )
}

@Preview @Composable
fun PostBottomDividerPreview() {
    PostBottomDivider()
}

@Composable
fun PostPhotoItem(
    photo: Photo,
    isEditMode: Boolean = false,
    onClicked: (photo: Photo) -> Unit
) {

    val isGif = photo.isGif

    Box(
        Modifier
            .padding(start = 20.dp, end = 20.dp, bottom = 10.dp)
            .clickableWithFallback { onClicked(photo) }
    ) {
        // The ratio is width divided by height, for example 1280 / 720 ≈ 1.78, so a full-width
        // image gets a height of about 0.56 of its width. A zero or negative side falls back to
        // 1f, which also avoids dividing by zero.
        val ratio = if (photo.width >= 1 && photo.height >= 1) {
            photo.width.toFloat() / photo.height.toFloat()
        } else {
            1f
        }

        // A null url is passed on as an empty string. The isFromStorage flag goes through
        // unchanged, so WImage decides how to load a local photo.
        WImage(
            url = photo.url ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(ratio)
                .clip(RoundedCornerShape(14.dp)),
            resizeType = "e1280",
            isFromStorage = photo.isFromStorage
        )
        // The badge is declared after the image, so it draws on top of it, pinned to the
        // bottom-end corner with an 8.dp inset inside the rounded image.
        if (isGif) {
            Box(
                Modifier
                    .padding(8.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .size(width = 31.dp, height = 20.dp)
                    .background(EvleraColors.Dark)
                    .align(Alignment.BottomEnd)
            ) {
                Text(
                    text = "GIF",
                    modifier = Modifier.align(Alignment.Center),
                    color = EvleraColors.White,
                    fontSize = 11.nonScaledSp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.3f.nonScaledSp
                )
            }
        }
    }
}

@Preview(showBackground = false) @Composable
fun PostPhotoItemPreview() {
    // The preview uses 16:9 dimensions so the ratio path is exercised. The url is left unset and
    // becomes an empty string in PostPhotoItem.
    val bindData = Photo().apply {
        width = 1280
        height = 720
    }

    PostPhotoItem(photo = bindData, onClicked = {})
}

@Composable
fun PostSnippetItem(
    snippet: Snippet,
    onSnippetClicked: (snippet: Snippet) -> Unit
) {
    // Adds the same side and bottom padding as the other body items so the snippet lines up with
    // them.
    Column(
        modifier = Modifier
            .padding(start = 20.dp, end = 20.dp, bottom = 10.dp),
        verticalArrangement = Arrangement.Top
    ) {
        WContentSnippet(
            snippet = snippet,
            onClicked = onSnippetClicked
        )
    }
}

@Preview @Composable
private fun PostSnippetPreview() {
    PostSnippetItem(Snippet(), onSnippetClicked = {})
}

@Composable
fun PostTextItem(spanBody: Spannable) {
    Box(
        Modifier
            .padding(start = 20.dp, end = 20.dp, bottom = 10.dp)
    ) {
        // A platform TextView is used so the Spannable keeps its spans. The factory runs once per
        // view, and update sets the text again whenever spanBody changes on recomposition, so the
        // view never shows stale content.
        AndroidView(
            factory = { context ->
                TextView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    text = spanBody
                    // Adds 3 dp, converted to pixels, of extra spacing per line and keeps the
                    // multiplier at 1, so line height grows by a fixed amount.
                    setLineSpacing(dpToPxInt(3).toFloat(), 1f)
                    // Without LinkMovementMethod, clickable spans in the text would not respond to
                    // taps.
                    movementMethod = LinkMovementMethod.getInstance()
                    setTextColor(Color.BLACK)
                    // A DIP unit ignores the system font-scale setting, unlike SP, so body text
                    // stays 15 at any accessibility font size.
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                }
            },
            update = {
                it.text = spanBody
            }
        )
    }
}

/**
 * The default modifier carries the standard padding, so a caller who passes its own modifier must
 * supply any padding itself.
 */
@Composable
fun PostUnknownItem(
    modifier: Modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 10.dp),
    onClicked: () -> Unit
) {
    // Clip and background come after the caller's padding, so the rounded card sits inside it. The
    // click handler comes after the clip, so only the card area responds to taps.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(EvleraColors.CardBackground)
            .clickableWithFallback { onClicked() },
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 66.dp),
            verticalArrangement = Arrangement.Center
        ) {
            // The message, a space and the link text are joined into one AnnotatedString. Only the
            // link part is styled; a tap anywhere on the card fires onClicked, not just on the
            // link words.
            val nonSupportMessage = buildAnnotatedString {
                append(stringResource(R.string.post_unknown_item_message))
                append(" ")
                withStyle(
                    SpanStyle(
                        color = EvleraColors.LinkText,
                        fontSize = 13.nonScaledSp,
                        fontWeight = FontWeight.Bold,
                        textDecoration = TextDecoration.Underline
                    )
                ) {
                    append(stringResource(R.string.post_unknown_item_link))
                }
            }
            Text(
                text = nonSupportMessage,
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 13.dp,
                    end = 16.dp,
                    bottom = 16.dp
                ),
                color = EvleraColors.TextGray,
                style = typography.body4
            )
        }
    }
}

@Composable
fun PostVideoItem(
    video: Video,
    isEditMode: Boolean = false,
    isAutoPlay: Boolean = false,
    isFromList: Boolean = false,
    post: Post? = null,
    onClicked: (video: Video) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, bottom = 10.dp)
            .clickableWithFallback { onClicked(video) }
    ) {
        // Same sizing rule as photos: for example 1920 by 1080 gives about 1.78, and any side
        // below 1 falls back to a square.
        val ratio = if (video.width >= 1 && video.height >= 1) {
            video.width.toFloat() / video.height.toFloat()
        } else {
            1f
        }

        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(ratio)
                .clip(RoundedCornerShape(10.dp))
        ) {
            // contentRef and playIconRef are used only in the local-storage branch, and videoRef
            // and shutterRef only in the remote branch. playTimeRef is for the badge shown in both
            // branches.
            val (contentRef, playIconRef, playTimeRef, videoRef, shutterRef) = createRefs()

            if (video.isFromStorage) {
                val context = LocalContext.current
                // For a local video the url is treated as a file path. A null or empty url gives a
                // null request model instead of a File.
                val imageUri = if (video.url.isNullOrEmpty()) null else File(video.url!!)
                // The painter is remembered across recompositions and loads through the project's
                // shared ImageUtil loader instead of a default one.
                val painter = rememberAsyncImagePainter(
                    model = ImageRequest.Builder(context)
                        .data(imageUri)
                        .build(),
                    imageLoader = ImageUtil.getImageLoader(context)
                )

                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .constrainAs(contentRef) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                )

                // The overlay icon keeps its own size and is centred by linking all four edges to
                // the parent.
                Image(
                    painter = painterResource(R.drawable.ic_video_local_overlay),
                    contentDescription = null,
                    modifier = Modifier.constrainAs(playIconRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.wrapContent
                        height = Dimension.wrapContent
                    }
                )

            } else {
                // Kept as a lambda so the same thumbnail block can be the fallback in each
                // non-playing case and also the content passed to AutoPlayVideo. Its layers draw
                // in order: the thumbnail, a dim overlay, then the centred shutter icon on top.
                val shutterBox = @Composable {
                    Box(
                        modifier = Modifier
                            .constrainAs(shutterRef) {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                width = Dimension.fillToConstraints
                                height = Dimension.fillToConstraints
                            }
                    ) {
                        WImage(
                            url = video.url ?: "",
                            modifier = Modifier.fillMaxSize(),
                            resizeType = "e640"
                        )
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(EvleraColors.Dim)
                        )
                        Image(
                            painter = painterResource(R.drawable.ic_video_shutter_overlay),
                            contentDescription = null,
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                }

                // The player is used only when isAutoPlay is set, post is non-null and videoId is
                // non-null. Any missing piece falls back to the static shutterBox.
                if (isAutoPlay) {
                    if (post != null) {
                        video.videoId?.let {
                            // Inside this branch isAutoPlay is already true, so the flag passed on
                            // equals isFromList. In a detail view the player is still placed but
                            // receives false.
                            AutoPlayVideo(
                                post = post,
                                videoId = it,
                                isAutoPlay = isAutoPlay && isFromList,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .constrainAs(videoRef) {
                                        start.linkTo(parent.start)
                                        end.linkTo(parent.end)
                                        top.linkTo(parent.top)
                                        bottom.linkTo(parent.bottom)
                                    }
                            ) {
                                shutterBox()
                            }
                        } ?: shutterBox()
                    } else {
                        shutterBox()
                    }
                } else {
                    shutterBox()
                }
            }

            // Play time
            if (!isEditMode) {
                // Declared last, so the badge draws over whichever thumbnail or player is shown.
                // It is pinned to the bottom-end corner, sized to its content, and hidden in edit
                // mode.
                WPlayTimeBadge(
                    Modifier.constrainAs(playTimeRef) {
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.wrapContent
                        height = Dimension.wrapContent
                    },
                    PaddingValues(8.dp),
                    video.playTime
                )
            }
        }
    }
}

@Preview(showBackground = false)
@Composable
fun PostVideoItemPreview() {
    // With no post and isAutoPlay left false, the preview never builds the auto-play player. Which
    // branch it shows depends on the Video defaults.
    val video = Video()
    PostVideoItem(video, onClicked = {})
}
