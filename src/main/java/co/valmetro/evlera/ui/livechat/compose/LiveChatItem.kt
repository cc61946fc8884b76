/*
 * Renders one live chat message as a Compose row, choosing a TV or an app layout from the build
 * platform. The app layout draws an avatar, a tailed gradient bubble for artist or manager
 * messages and plain text for others, plus a name row, the content, an optional translation line
 * with an inline icon, and a resend chip. It reports press state through onTouch and sends taps to
 * the caller as LiveChatAction values. The TV layout draws a similar card with no input handling.
 * imageAndTextAnnotatedString builds the icon-plus-text string for the translation line, and the
 * previews render each layout with sample messages.
 */
package co.valmetro.evlera.ui.livechat.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.DeviceDisplay
import co.valmetro.evlera.base.android.util.WPlatform
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.extension.clickableWithLongPress
import co.valmetro.evlera.common.ui.compose.extension.parseColor
import co.valmetro.evlera.common.ui.compose.extension.toSp
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatMessage
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatUserType
import co.valmetro.evlera.data.livechat.model.translateContent
import co.valmetro.evlera.ui.livechat.LiveChatAction
import co.valmetro.evlera.ui.livechat.LiveChatColor

/**
 * Public entry point; actioner and onTouch reach only the app layout, so a TV item never reports
 * touches or actions.
 */
@Composable
fun LiveChatItem(
    item: EvleraLiveChatMessage,
    isHighlighted: Boolean = false,
    startColor: Color,
    endColor: Color,
    actioner: (LiveChatAction) -> Unit,
    onTouch: (Boolean) -> Unit
) {
    // Compares the configured platform string with the enum constant's name, so any other value,
    // including an unknown one, falls through to the app layout.
    if (AppGlobals.buildConfig.platform == WPlatform.TV.name) {
        TvLiveChatItem(
            item,
            isHighlighted,
            startColor,
            endColor
        )
    } else {
        AppLiveChatItem(
            item,
            isHighlighted,
            startColor,
            endColor,
            actioner,
            onTouch
        )
    }
}

/**
 * Branches on one flag, isArtist, for the avatar, the tail, the bubble shape, the colors and the
 * translation line. isHighlighted changes only the name, time and content styling of non-artist
 * messages.
 */
@Composable
private fun AppLiveChatItem(
    message: EvleraLiveChatMessage,
    isHighlighted: Boolean = false,
    startColor: Color,
    endColor: Color,
    onAction: (LiveChatAction) -> Unit,
    onTouch: (Boolean) -> Unit
) {
    // Managers are treated exactly like artists everywhere below, so a manager message gets the
    // avatar, gradient bubble, badge and translation line too.
    val isArtist = message.isArtist || message.isManager
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                bottom = 13.dp
            )
            .pointerInput(onTouch) {
                // Watches each gesture in the Initial pass without consuming it, so the clickable
                // bubble and resend chip below still receive it; the lift or cancel of the last
                // pointer ends the gesture, so onTouch is not left at true. This only reports
                // press state through onTouch.
                awaitEachGesture {
                    // requireUnconsumed = false lets the down start a gesture even when a child
                    // has already consumed it.
                    awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
                    // Fires once per gesture, on the first finger down.
                    onTouch(true)
                    // Loops until an event arrives in which no pointer is still pressed. With two
                    // fingers down, lifting one keeps the loop going, and only the last lift
                    // exits.
                    do {
                        val event = awaitPointerEvent(PointerEventPass.Initial)
                    } while (event.changes.any { it.pressed })
                    // Sent after the loop ends, so each true from the first down is followed by
                    // one false when the gesture completes.
                    onTouch(false)
                }
            }
    ) {
        // Only artist and manager messages show an avatar. Others start flush with the row and
        // carry no tail or start padding.
        if (isArtist) {
            WImage(
                modifier = Modifier
                    .padding(top = 3.dp)
                    .size(30.dp)
                    .clip(CircleShape),
                contentUrl = message.profileImageUrl,
                imageType = "s70_ar"
            )
        }
        // Stacks the message block above the optional resend chip, so the chip sits under the
        // bubble, not beside it.
        Column(
            modifier = Modifier
                .wrapContentSize()
        ) {

            Box(
                modifier = Modifier
                    .wrapContentSize(),
                content = {
                    // Bubble tail tinted with the gradient's start color
                    if (isArtist) {
                        // The Box draws this tail first, so the bubble column below paints over it
                        // where they overlap. The bubble's 8 dp start padding leaves the gap the
                        // tail shows in.
                        Image(
                            painter = painterResource(R.drawable.ic_live_chat_bubble_tail),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(top = 1.8.dp),
                            colorFilter = ColorFilter.tint(startColor)
                        )
                    }
                    Column(
                        modifier = Modifier
                            .wrapContentSize()
                            .clickableWithLongPress(onAction = {
                                if (isArtist && message.isMine || !isArtist) {
                                    // Reached when the message is not an artist's, or when it is
                                    // an artist message sent by the current user. Tapping someone
                                    // else's artist bubble does nothing.
                                    onAction(
                                        LiveChatAction.ClickAction(
                                            message
                                        )
                                    )
                                }
                            })
                            .then(
                                if (isArtist) {
                                    // Padding comes before the background, so the gradient starts
                                    // 8 dp in, beside the tail. The trailing 10 dp padding then
                                    // insets the text inside the rounded gradient.
                                    Modifier
                                        .padding(start = 8.dp)
                                        .background(
                                            brush = Brush.linearGradient(
                                                listOf(
                                                    startColor,
                                                    endColor
                                                )
                                            ),
                                            shape = RoundedCornerShape(14.dp)
                                        )
                                        .padding(10.dp)
                                } else {
                                    // Non-artist messages get a flat background with no rounding
                                    // or inner padding, so their text sits on the bubble's edges.
                                    Modifier
                                        .background(LiveChatColor.backgroundColor)
                                }
                            )
                    ) {
                        Row {

                            // The membership badge comes before the name, and its 2.5 dp end
                            // padding is taken out of the 14 dp box, not added to it.
                            if (message.hasMembershipFlag) {
                                Image(
                                    painter = painterResource(R.drawable.ic_live_chat_membership),
                                    modifier = Modifier
                                        .size(14.dp)
                                        .padding(
                                            end = 2.5.dp
                                        ),
                                    contentDescription = null,
                                )
                            }
                            // weight(1f, fill = false) has the Row measure the spacer, badge and
                            // time first. The name gets only the width left over and ellipsizes
                            // within it, so a long name is cut while the time stays visible.
                            Text(
                                modifier = Modifier
                                    .weight(1f, fill = false)
                                    .wrapContentSize(),
                                color = (
                                    if (isArtist) {
                                        // For artists the name color ignores isHighlighted. Only
                                        // non-artist names switch between the highlighted and
                                        // normal colors.
                                        LiveChatColor.dimTextColor
                                    } else {
                                        if (isHighlighted) {
                                            LiveChatColor.nameColor
                                        } else {
                                            LiveChatColor.textColor
                                        }
                                    }
                                    ),
                                style = (
                                    if (isArtist) {
                                        LiveChatColor.artistNameTextStyle
                                    } else {
                                        if (isHighlighted) {
                                            LiveChatColor.highlightedNameTextStyle
                                        } else {
                                            LiveChatColor.normalNameTextStyle
                                        }
                                    }
                                    ),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                text = message.userNameValue
                            )
                            // A fixed 2 dp gap between the name and what follows, used for artist
                            // and non-artist rows alike.
                            Spacer(
                                modifier = Modifier.width(2.dp)
                            )
                            if (isArtist) {
                                // The artist badge is centered vertically against the name, not
                                // aligned to its top.
                                Image(
                                    painter = painterResource(R.drawable.ic_live_chat_artist),
                                    modifier = Modifier
                                        .size(12.dp)
                                        .align(Alignment.CenterVertically),
                                    contentDescription = null,
                                )
                            }
                            // Shows message.displayTime after the name; the padding offsets it
                            // slightly from the name's baseline area.
                            Text(
                                modifier = Modifier
                                    .wrapContentSize()
                                    .padding(start = 5.dp, top = 0.5.dp, bottom = 1.dp)
                                    .align(Alignment.CenterVertically),
                                color = if (isHighlighted && !isArtist) {
                                    // The highlighted time style applies only to highlighted
                                    // non-artist messages, matching the name rule above.
                                    LiveChatColor.highlightedSubTextColor
                                } else LiveChatColor.subTextColor,
                                style = if (isHighlighted && !isArtist) {
                                    LiveChatColor.highlightedSubTextStyle
                                } else LiveChatColor.subTextStyle,
                                text = message.displayTime
                            )
                        }
                        // Color and style are picked by different rules. Color goes artist, then
                        // mine, then others; style goes artist, then highlighted, then normal. A
                        // highlighted non-artist message from the current user therefore gets
                        // mineContentColor with highlightedContentTextStyle.
                        Text(
                            color = if (isArtist) {
                                LiveChatColor.artistContentColor
                            } else if (message.isMine) {
                                LiveChatColor.mineContentColor
                            } else LiveChatColor.contentColor,
                            style = if (isArtist) {
                                LiveChatColor.artistContentTextStyle
                            } else if (isHighlighted) {
                                LiveChatColor.highlightedContentTextStyle
                            } else LiveChatColor.contentTextStyle,
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(top = 1.dp),
                            text = message.translateContent().orEmpty()
                        )
                        // The translation line appears only when the message is an artist's,
                        // translationText is neither null nor empty, and the message is not the
                        // current user's.
                        if (isArtist) {
                            // takeIf turns an empty translation into null, so it is skipped just
                            // like a missing one.
                            message.translationText?.takeIf { it.isNotEmpty() }?.let { translationText ->
                                if (!message.isMine) {
                                    // The arguments are dp values. A 21 × 15 slot with 5 dp end
                                    // padding leaves about 16 dp of width for the icon before the
                                    // translated text starts.
                                    imageAndTextAnnotatedString(
                                        textContent = translationText,
                                        padding = 5.0f,
                                        width = 21.0f,
                                        height = 15.0f,
                                        imageRes = R.drawable.ic_live_chat_translation
                                    ).let { pair ->
                                        val annotatedText = pair.first
                                        val inlineContent = pair.second
                                        // inlineContent must be passed together with the annotated
                                        // text, or the placeholder slot is laid out with no icon
                                        // drawn in it.
                                        Text(
                                            modifier = Modifier
                                                .padding(top = 8.dp),
                                            color = EvleraColors.translationText,
                                            inlineContent = inlineContent,
                                            style = typography.body1,
                                            text = annotatedText
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            )
            // When message.isIllusion is true, adds a resend chip under the bubble. Tapping it
            // sends ResendMessage for this same message.
            if (message.isIllusion) {
                // Matches the artist bubble's 8 dp start offset so the chip lines up with the
                // bubble's left edge, not with the tail.
                val padding = if (isArtist) 8.dp else 0.dp
                // The first padding positions the chip, the background draws a pill (100 dp
                // corners exceed any chip height), and the second padding insets the icon and
                // label. Because clickableWithLongPress comes after both paddings, its hit area is
                // the inner region.
                Row(
                    modifier = Modifier
                        .padding(start = padding, top = 12.dp)
                        .background(
                            color = EvleraColors.resendBackground,
                            shape = RoundedCornerShape(100.dp)
                        )
                        .padding(start = 6.dp, top = 4.dp, end = 6.dp, bottom = 4.dp)
                        .clickableWithLongPress(
                            longPress = true,
                            onAction = {
                                onAction(LiveChatAction.ResendMessage(message))
                            })
                ) {
                    // No contentDescription, so the chip's meaning rests on the label text next to
                    // it.
                    Image(
                        painter = painterResource(R.drawable.ic_live_chat_resend),
                        contentDescription = null,
                    )
                    // The label comes from string resources, so it follows the device locale,
                    // unlike the message content.
                    Text(
                        modifier = Modifier
                            .padding(start = 2.dp)
                            .align(Alignment.CenterVertically),
                        color = EvleraColors.resendText,
                        style = typography.body2,
                        text = stringResource(R.string.live_chat_resend)
                    )
                }
            }
        }
    }
}

/**
 * TV variant with no callbacks. The name, badges and content are built much as in the app layout,
 * but there is no tail, no click handling, no translation line and no resend chip.
 */
@Composable
private fun TvLiveChatItem(
    message: EvleraLiveChatMessage,
    isHighlighted: Boolean = false,
    startColor: Color,
    endColor: Color
) {
    // Same artist-or-manager rule as the app layout, so both layouts put the same messages in the
    // gradient style.
    val isArtist = message.isArtist || message.isManager
    // The whole row is the card: its bottom padding spaces cards apart, then then() adds the
    // background and inner padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                bottom = 5.5.dp
            )
            .then(
                if (isArtist) {
                    // The artist branch differs from the other branch only in its fill, a gradient
                    // instead of tvBackgroundColor. The 7 dp corners and inner padding are
                    // identical, so both card types line up.
                    Modifier
                        .background(
                            brush = Brush.linearGradient(
                                listOf(
                                    startColor,
                                    endColor
                                )
                            ),
                            shape = RoundedCornerShape(7.dp)
                        )
                        .padding(
                            start = 8.dp,
                            top = 7.dp,
                            end = 10.dp,
                            bottom = 9.dp
                        )
                } else {
                    // Non-artist cards use tvBackgroundColor and the same shape and padding as the
                    // artist card.
                    Modifier
                        .background(
                            LiveChatColor.tvBackgroundColor,
                            shape = RoundedCornerShape(7.dp)
                        )
                        .padding(
                            start = 8.dp,
                            top = 7.dp,
                            end = 10.dp,
                            bottom = 9.dp
                        )
                }
                )
    ) {
        // The avatar is smaller than in the app layout, and a 6 dp spacer follows it, since the
        // card has no tail gap to separate avatar and text.
        if (isArtist) {
            WImage(
                modifier = Modifier
                    .padding(top = 1.5.dp)
                    .size(20.dp)
                    .clip(CircleShape),
                contentUrl = message.profileImageUrl,
                imageType = "s40"
            )
            Spacer(modifier = Modifier.width(6.dp))
        }
        Column(
            modifier = Modifier
                .wrapContentSize()
        ) {
            Box(
                modifier = Modifier
                    .wrapContentSize()
            ) {
                Column {
                    // The badge sits to the left of the name, with its own 2 dp spacer only when
                    // it is shown, and it is vertically centered on the name.
                    Row {
                        if (message.hasMembershipFlag) {
                            Image(
                                painter = painterResource(R.drawable.ic_live_chat_membership),
                                modifier = Modifier
                                    .size(10.dp)
                                    .align(Alignment.CenterVertically),
                                contentDescription = null,
                            )
                            Spacer(
                                modifier = Modifier.width(2.dp)
                            )
                        }
                        // Same color chain as the app name: artist, then highlighted, then normal.
                        // The style is always nameTextStyle whatever the highlight. weight(fill =
                        // false) again lets a long name ellipsize before the artist badge.
                        Text(
                            color = if (isArtist) {
                                LiveChatColor.dimTextColor
                            } else if (isHighlighted) {
                                LiveChatColor.nameColor
                            } else LiveChatColor.textColor,
                            style = LiveChatColor.nameTextStyle,
                            modifier = Modifier
                                .weight(1f, fill = false)
                                .padding(bottom = 1.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            text = message.userNameValue
                        )
                        Spacer(
                            modifier = Modifier.width(2.dp)
                        )
                        if (isArtist) {
                            Image(
                                painter = painterResource(R.drawable.ic_live_chat_artist_tv),
                                modifier = Modifier
                                    .size(10.dp)
                                    .align(Alignment.CenterVertically),
                                contentDescription = null,
                            )
                        }
                    }
                    // The content reuses nameTextStyle, and its color follows the same artist,
                    // mine, other order as the app layout. It shows translateContent(), never
                    // translationText.
                    Text(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(top = 1.dp),
                        color = if (isArtist) {
                            LiveChatColor.artistContentColor
                        } else if (message.isMine) {
                            LiveChatColor.mineContentColor
                        } else LiveChatColor.contentColor,
                        style = LiveChatColor.nameTextStyle,
                        text = message.translateContent().orEmpty()
                    )
                }
            }
        }
    }
}

/**
 * Returns the string and its inline content map as a Pair. Callers must hand both to the same
 * Text, because the map key ties the placeholder to the composable drawn in it.
 */
fun imageAndTextAnnotatedString(
    textContent: String,
    padding: Float,
    width: Float,
    height: Float,
    @DrawableRes imageRes: Int,
): Pair<AnnotatedString, Map<String, InlineTextContent>> {
    // One fixed key means the string has exactly one inline slot. Calling appendInlineContent
    // again with the same key would reuse the same content.
    val inlineContentId = "imageId"
    // The placeholder goes before the text, so the icon always leads the line, and a long
    // translation wraps under the icon.
    val annotatedString = buildAnnotatedString {
        appendInlineContent(inlineContentId)
        append(textContent)
    }

    // Placeholder sizes are TextUnits, so the dp arguments are converted through toSp with
    // DeviceDisplay's displayDensity instead of a composition LocalDensity. That lets this
    // function build the map outside composition.
    val density = DeviceDisplay
    // The placeholder is centered vertically on the text line, so an icon taller than the text is
    // centered on it, not sitting on the baseline.
    val inlineContent = mapOf(
        inlineContentId to InlineTextContent(
            placeholder = Placeholder(
                width = width.dp.toSp(density.displayDensity),
                height = height.dp.toSp(density.displayDensity),
                placeholderVerticalAlign = PlaceholderVerticalAlign.Center
            )
        ) {
            // The image is laid out inside the placeholder's fixed size. Its end padding is carved
            // out of that width rather than added after it, which is how the gap between icon and
            // text is formed.
            Image(
                painter = painterResource(id = imageRes),
                contentDescription = "",
                modifier = Modifier.padding(
                    end = padding.dp
                )
            )
        }
    )

    // first is the annotated text and second the inline map, in the order the translation line
    // unpacks them.
    return Pair(annotatedString, inlineContent)
}

/**
 * Previews the app layout for an artist sender, with gradient colors parsed from LiveChatColor's
 * gradation codes, so the tail, gradient bubble and badge are visible.
 */
@Composable
@Preview
fun Preview_Artist() {
    AppLiveChatItem(
        message = EvleraLiveChatMessage(
            content = "라이브 채팅 내용&gt;",
            userType = EvleraLiveChatUserType.ARTIST,
            userName = "작성자이름"
        ),
        startColor = Color.parseColor(LiveChatColor.gradationColor.downLeftColorCode),
        endColor = Color.parseColor(LiveChatColor.gradationColor.downRightColorCode),
        onAction = {},
        onTouch = {}
    )
}

/**
 * Previews the app layout for a message with no userType, using the same gradient colors as the
 * artist preview.
 */
@Composable
@Preview
fun Preview_Normal() {
    AppLiveChatItem(
        message = EvleraLiveChatMessage(
            content = "라이브 채팅 내용&gt;",
            userName = "작성자이름"
        ),
        startColor = Color.parseColor(LiveChatColor.gradationColor.downLeftColorCode),
        endColor = Color.parseColor(LiveChatColor.gradationColor.downRightColorCode),
        onAction = {},
        onTouch = {}
    )
}

/**
 * Previews the TV card for an artist sender with the gradient fill. The TV item takes no
 * callbacks, so none are passed.
 */
@Composable
@Preview
fun Preview_TvArtist() {
    TvLiveChatItem(
        message = EvleraLiveChatMessage(
            content = "라이브 채팅 내용&gt;",
            userType = EvleraLiveChatUserType.ARTIST,
            userName = "작성자이름"
        ),
        startColor = Color.parseColor(LiveChatColor.gradationColor.downLeftColorCode),
        endColor = Color.parseColor(LiveChatColor.gradationColor.downRightColorCode),
    )
}

/**
 * Previews the TV card with hasMembership set and no userType; the same gradient colors are
 * passed, though they are used only when the message counts as an artist's.
 */
@Composable
@Preview
fun Preview_TvNormal() {
    TvLiveChatItem(
        message = EvleraLiveChatMessage(
            content = "라이브 채팅 내용&gt;",
            hasMembership = true,
            userName = "작성자이름"
        ),
        startColor = Color.parseColor(LiveChatColor.gradationColor.downLeftColorCode),
        endColor = Color.parseColor(LiveChatColor.gradationColor.downRightColorCode),
    )
}
