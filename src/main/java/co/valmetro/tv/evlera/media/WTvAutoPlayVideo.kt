/*
 * Shows a post's video as an autoplay preview on TV, with a thumbnail and badge shutter and an
 * overlay chosen by the post's state. WTvAutoPlayVideo sets a ready flag to false for each new
 * post, waits two seconds, then sets it true. It passes the flag to AutoPlayVideo as isSelected
 * and gives the shutter view the same modifier, so the player and shutter share bounds. Live or
 * forced posts fill the box; any other post sits in a 540x304 panel at the top end. A scheduled
 * live post gets a centred start-time message, and other non-live, non-forced posts get a title
 * and date overlay.
 */
package co.valmetro.tv.evlera.media

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.compose.WTvSpacer
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.ui.WTvResources
import co.valmetro.evlera.base.android.util.format.DisplayFormatUtil
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.isLive
import co.valmetro.evlera.base.model.community.post.isMembershipOnly
import co.valmetro.evlera.base.model.community.post.isScheduledLive
import co.valmetro.evlera.base.model.community.post.getVideoThumbnailUrl
import co.valmetro.evlera.common.ui.compose.autoplay.AutoPlayVideo
import co.valmetro.evlera.base.model.community.post.getVideoId
import co.valmetro.evlera.common.ui.compose.extension.conditional
import co.valmetro.evlera.common.ui.compose.image.ImageUtil
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.theme.EvleraColors
import kotlinx.coroutines.delay
import java.util.regex.Pattern

/**
 * Draws a foreground image at the top end, sized 540x304 like the player panel, then a title and
 * date column at the top left. The BoxScope is passed in because align(Alignment.TopEnd) needs a
 * BoxScope receiver.
 */
@Composable
private fun WTvAutoPlayForegroundLayout(boxScope: BoxScope, post: Post) {
    with(boxScope) {
        Image(
            painter = painterResource(id = WTvResources.Drawables.autoPlayForeground),
            contentDescription = null,
            modifier = Modifier
                .height(304.dp)
                .width(540.dp)
                .align(Alignment.TopEnd),
            contentScale = ContentScale.FillBounds
        )
    }

    Column(
        modifier = Modifier.padding(top = 45.dp, start = 45.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is clipped to two lines within 435dp, so long titles stay clear of the
        // right-side panel.
        Text(
            text = post.title,
            modifier = Modifier.width(435.dp),
            color = EvleraColors.primaryText(),
            textAlign = TextAlign.Left,
            maxLines = 2,
            style = getWDSTvTypography().postTitle
        )
        WTvSpacer(6.dp)
        Row(
            modifier = Modifier.wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Only live posts get the author name and divider. The name is an empty string when
            // the author or its official profile is null.
            if (post.isLive) {
                val name = post.author?.artistOfficialProfile?.officialName ?: ""
                Text(
                    text = name,
                    color = EvleraColors.artistNameText(),
                    style = getWDSTvTypography().artistName
                )
                Divider(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .size(width = 0.5.dp, height = 11.dp)
                        .align(Alignment.CenterVertically),
                    color = EvleraColors.divider()
                )
            }
            // Shows the post's publish time through the same am/pm formatter that the
            // scheduled-live message uses.
            Text(
                text = DisplayFormatUtil.formatDateTimeAmPm(post.publishedAt),
                modifier = Modifier.wrapContentSize(),
                color = EvleraColors.primaryText(),
                style = getWDSTvTypography().publishedDate
            )
        }
    }
}

@Composable
private fun WTvAutoPlayScheduledLiveLayout(post: Post) {
    // A post with no video extension or no start time formats 0L instead of failing.
    // (formatOnAirTime is not in DisplayFormatUtil; its date-time form is.)
    val time = DisplayFormatUtil.formatDateTimeAmPm(post.extension?.video?.onAirStartAt ?: 0L)
    // The formatted time is passed as the format argument, so the resource text contains the exact
    // string that the matcher below looks for.
    val text = stringResource(id = WTvResources.Strings.scheduledLiveStart, time)
    var matcher = Pattern.compile(time).matcher(text)
    // highlight every occurrence of the start time inside the message
    val spannableText = buildAnnotatedString {
        append(text)
        // Each find() moves past the previous match, so every place the time appears gets its own
        // span. If the message holds the time once, the loop adds one span and then ends.
        while (matcher.find()) {
            addStyle(getWDSTvTypography().scheduledLiveTime.toSpanStyle(), matcher.start(), matcher.end())
        }
    }

    // Sits 135dp from the top at full width, centred, over whichever player size the caller chose.
    Text(
        modifier = Modifier
            .padding(top = 135.dp)
            .fillMaxWidth(),
        text = spannableText,
        color = EvleraColors.primaryText(),
        style = getWDSTvTypography().scheduledLive,
        textAlign = TextAlign.Center
    )
}

/**
 * The outer box always fills the parent. The thumbnail and badge use the caller's modifier, so
 * they cover the same area as the player.
 */
@Composable
private fun WTvAutoPlayShutterView(modifier: Modifier = Modifier, post: Post, isForced: Boolean = false) {
    Box(modifier = Modifier.fillMaxSize()) {
        WImage(
            modifier = modifier,
            contentUrl = post.getVideoThumbnailUrl(),
            imageType = "e1920_1080",
            drawable = ImageUtil.emptyDrawableNoLogoDark
        )
        // For live or forced posts the badge is 148dp down at the top centre of the full-screen
        // area. Otherwise it is centred in the 540x304 panel.
        if (post.isMembershipOnly) {
            Box(modifier = modifier) {
                Image(
                    modifier = Modifier
                        .conditional(
                            post.isLive || isForced,
                            { padding(top = 148.dp).align(Alignment.TopCenter) },
                            { align(Alignment.Center) })
                        .size(width = 105.dp, height = 31.5.dp),
                    painter = painterResource(id = WTvResources.Drawables.membershipBadge),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }
}

@Composable
fun WTvAutoPlayVideo(post: Post, isForced: Boolean = false) {
    // This state is remembered without a key, so it survives a post change. The LaunchedEffect
    // below is what resets it.
    val isReady = remember { mutableStateOf(false) }

    // 2sec delay to make Ready state
    LaunchedEffect(post) {
        // Setting the flag back to false first is needed because the state outlives the old post.
        // Without it, a new post would start with isReady already true and skip the two-second
        // wait.
        isReady.value = false
        delay(2000)
        isReady.value = true
    }

    Box(
        modifier = Modifier.background(EvleraColors.background())
    ) {
        // Live or forced posts get fillMaxSize. Any other post gets 540x304 aligned to TopEnd,
        // which matches the foreground image in WTvAutoPlayForegroundLayout.
        val modifier = Modifier.conditional(
            post.isLive || isForced,
            { fillMaxSize() },
            { size(width = 540.dp, height = 304.dp).align(Alignment.TopEnd) })
        // key(post) gives AutoPlayVideo a new identity for each post, so internal state from the
        // previous post is dropped.
        key(post) {
            // common.ui's AutoPlayVideo(post, videoId, isSelected, shutterContent) plays looping and
            // without controls; it starts once the 2 s ready delay has passed.
            AutoPlayVideo(
                modifier = modifier,
                post = post,
                videoId = post.getVideoId().toString(),
                isSelected = isReady.value,
                shutterContent = { WTvAutoPlayShutterView(modifier, post, isForced) },
            )
        }

        // A scheduled live post takes priority over the other overlays. Live or forced posts that
        // are not scheduled get no overlay, leaving the full-screen video uncovered.
        if (post.isScheduledLive) {
            WTvAutoPlayScheduledLiveLayout(post)
        } else if (!post.isLive && !isForced) {
            WTvAutoPlayForegroundLayout(this, post)
        }
    }
}

/**
 * The preview uses a default Post(), so it exercises whatever branch that post's default fields
 * select.
 */
@Preview
@Composable
private fun WTvAutoPlayVideoPreview() {
    WTvAutoPlayVideo(
        post = Post()
    )
}
