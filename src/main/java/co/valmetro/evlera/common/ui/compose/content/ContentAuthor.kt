/*
 * Draws the author header of a feed post: a circular profile image, a weighted column with the
 * name and a status line, and a trailing slot on the right. PostFeedAuthor is the public entry
 * point: it fixes the header at full width and 40dp tall, and fills the trailing slot with
 * TranslateButton when translated is true. ContentAuthor chooses the status line from isOfficial,
 * and either branch can add a follow tag when isFollowing is set. The translate button does not
 * keep any state of its own; it only reports the flipped flag through onTranslateClick, so the
 * caller must hold the value and recompose with it.
 */
package co.valmetro.evlera.common.ui.compose.content

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import co.valmetro.evlera.base.model.community.member.ProfileBadgeType
import co.valmetro.evlera.common.ui.compose.extension.clickableEx as clickableWithFallback
import co.valmetro.evlera.common.ui.compose.wds.WDSProfile
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography
import app.res3.R2
import kotlin.text.isNullOrBlank

/**
 * Shared layout for the author row. The status line has two exclusive branches: for an official
 * author, badgeText and timeText are ignored; for other authors, they are shown in order.
 */
@Composable
private fun ContentAuthor(
    modifier: Modifier = Modifier,
    width: Dp = 36.dp,
    profileUrl: String,
    profileName: String,
    badgeText: String? = null,
    timeText: String,
    isOfficial: Boolean,
    isFollowing: Boolean,
    badgeType: ProfileBadgeType,
    onProfileClick: () -> Unit = {},
    content: (@Composable RowScope.() -> Unit)? = null,
    onLongClick: (() -> Unit)? = {},
) {
    val nameStyle = typography.w700S13L15Style

    Row(
        modifier = modifier,
    ) {
        // One tap runs onProfileClick first and then, only for official authors, onLongClick in
        // the same handler. With the default empty lambda this second call does nothing, and a
        // null onLongClick is skipped.
        WDSProfile.ProfileImage(
            profileUrl,
            "s90",
            Modifier
                .padding(vertical = 2.dp)
                .size(width)
                .clip(CircleShape)
                .align(Alignment.Top)
                .clickableWithFallback(onClick = {
                    onProfileClick()
                    if (isOfficial) {
                        onLongClick?.invoke()
                    }
                }),
        )

        Spacer(modifier = Modifier.size(8.dp))

        // weight(1f) gives this column only the width left after the image, the 8dp spacer and the
        // trailing row are measured. A very long name, as in the first preview, is therefore
        // limited to this space instead of pushing the translate slot off the row.
        Column(
            modifier = Modifier
                .padding(vertical = 2.dp)
                .fillMaxHeight()
                .align(Alignment.CenterVertically)
                .weight(1f),
        ) {
            // Receives the bold 13sp style from nameStyle, with 8dp end padding that keeps it
            // clear of the trailing slot.
            WProfileNameBadge(
                name = profileName,
                style = nameStyle,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .fillMaxWidth(),
                type = badgeType,
                badgeSpacing = 3.dp
            )

            Row(
                modifier = Modifier
                    .padding(top = 1.dp, end = 8.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Official authors get a fixed status string in place of the badge text and the
                // time.
                if (isOfficial) {
                    Text(
                        text = stringResource(id = R2.String.content_author_status),
                        color = EvleraColors.secondaryText,
                        modifier = Modifier
                            .wrapContentSize(),
                        style = typography.captionStyle,
                    )
                    // The follow tag here repeats the one in the non-official branch. A change to
                    // its look must be made in both places, or the two kinds of author will drift
                    // apart.
                    if (isFollowing) {
                        Spacer(Modifier.width(4.dp))
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(10.dp))
                                .background(EvleraColors.labelBackground),
                        ) {
                            Text(
                                text = stringResource(id = R2.String.content_author_tag),
                                modifier = Modifier
                                    .wrapContentSize()
                                    .padding(start = 7.dp, top = 2.dp, end = 7.dp, bottom = 3.dp),
                                color = EvleraColors.labelText,
                                style = typography.labelStyle,
                            )
                        }
                    }
                } else {
                    // A null, empty or whitespace-only badgeText hides both the text and the dot.
                    // Only the time is left in that case. The check also smart-casts badgeText to
                    // a non-null String for the Text call below.
                    if (!badgeText.isNullOrBlank()) {
                        Text(
                            text = badgeText,
                            color = EvleraColors.secondaryText,
                            modifier = Modifier
                                .wrapContentSize(),
                            style = typography.captionStyle,
                        )
                        // The two 6dp spacers around the 2dp dot put 14dp between the badge text
                        // and the time.
                        Spacer(modifier = Modifier.width(6.dp))
                        // Dot between the badge text and the time
                        Box(
                            modifier = Modifier
                                .size(2.dp)
                                .clip(CircleShape)
                                .background(EvleraColors.dotColor),
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                    }

                    Text(
                        text = timeText,
                        color = EvleraColors.secondaryText,
                        modifier = Modifier.wrapContentSize(),
                        style = typography.captionStyle,
                    )
                    // The follow tag follows the time; the 4dp spacer appears only when the tag
                    // does.
                    if (isFollowing) {
                        Spacer(Modifier.width(4.dp))
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(10.dp))
                                .background(EvleraColors.labelBackground),
                        ) {
                            Text(
                                text = stringResource(id = R2.String.content_author_tag),
                                modifier = Modifier
                                    .wrapContentSize()
                                    .padding(start = 7.dp, top = 2.dp, end = 7.dp, bottom = 3.dp),
                                color = EvleraColors.labelText,
                                style = typography.labelStyle,
                            )
                        }
                    }
                }
            }
        }

        // defaultMinSize keeps at least 34dp on the right even when content is null or draws
        // nothing. This holds the name column's width steady whether or not the translate button
        // is shown.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .defaultMinSize(minWidth = 34.dp),
            horizontalArrangement = Arrangement.End,
        ) {
            // The lambda runs with this Row as its RowScope, so content can use row modifiers such
            // as align or weight.
            content?.invoke(this)
        }
    }
}

/**
 * translated decides whether the translate button is shown, while isTranslated decides its current
 * state. onLongClick is passed straight through, so it fires on a profile tap of an official
 * author.
 */
@Composable
fun PostFeedAuthor(
    profileUrl: String,
    profileName: String,
    badgeText: String? = null,
    publishAt: String,
    isOfficial: Boolean,
    isFollowing: Boolean,
    badgeType: ProfileBadgeType,
    isTranslated: Boolean,
    onProfileClick: () -> Unit,
    onTranslateClick: (Boolean) -> Unit,
    translated: Boolean = true,
    onLongClick: (() -> Unit)? = {},
) {
    // The fixed 40dp height bounds the fillMaxHeight children inside ContentAuthor.
    ContentAuthor(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp),
        profileUrl = profileUrl,
        profileName = profileName,
        badgeText = badgeText,
        timeText = publishAt,
        isOfficial = isOfficial,
        isFollowing = isFollowing,
        badgeType = badgeType,
        onProfileClick = onProfileClick,
        content = {
            if(translated) {
                // isTranslated is passed to TranslateButton's parameter named isOfficial.
                TranslateButton(isTranslated, onTranslateClick)
            }
        },
        onLongClick = onLongClick
    )
}

/**
 * Stateless toggle icon. The flag picks the icon, and a tap sends the opposite flag to
 * onTranslateClick. Example: a false flag shows ic_translate_off, and a tap calls
 * onTranslateClick(true). The icon changes only after the caller recomposes with the new value.
 */
@Composable
private fun TranslateButton(
    isOfficial: Boolean,
    onTranslateClick: (Boolean) -> Unit
) {
    Image(
        painter = painterResource(
            id = if (isOfficial) R2.Drawable2.ic_translate_on else R2.Drawable2.ic_translate_off
        ),
        contentDescription = null,
        modifier = Modifier
            .size(26.dp)
            .clickableWithFallback(onClick = {
                onTranslateClick(!isOfficial)
            })
    )
}

/**
 * Official author who is followed, with a long name that stresses the width given to the weighted
 * column. badgeText is null, but it would be ignored on this branch anyway.
 */
@Preview
@Composable
fun PostFeedAuthor2Preview() {
    PostFeedAuthor(
        profileUrl = "",
        profileName = "2004dddddddddddddddddddddddddddddddddddddddaaaaaaaaaaaa",
        badgeText = null,
        publishAt = "5m ago",
        isOfficial = true,
        isFollowing = true,
        badgeType = ProfileBadgeType.OFFICIAL,
        isTranslated = false,
        onProfileClick = {

        },
        onTranslateClick = {

        },
    )
}

/**
 * Non-official author: shows "BTS", the dot, "5m ago" and the follow tag, with the translate icon
 * off.
 */
@Preview
@Composable
fun PostFeedAuthorPreview() {
    PostFeedAuthor(
        profileUrl = "",
        profileName = "2004",
        badgeText = "BTS",
        publishAt = "5m ago",
        isOfficial = false,
        isFollowing = true,
        badgeType = ProfileBadgeType.OFFICIAL,
        isTranslated = false,
        onProfileClick = {

        },
        onTranslateClick = {

        },
    )
}

/**
 * Same author, neither followed nor translated to start with: no follow tag, and the translate
 * icon is shown in its on state.
 */
@Preview
@Composable
fun PostFeedAuthorTranslatedPreview() {
    PostFeedAuthor(
        profileUrl = "",
        profileName = "2004",
        badgeText = "BTS",
        publishAt = "5m ago",
        isOfficial = false,
        isFollowing = false,
        badgeType = ProfileBadgeType.OFFICIAL,
        isTranslated = true,
        onProfileClick = {

        },
        onTranslateClick = {

        },
    )
}
