/*
 * Holds reusable composable lambdas for a lazy media list: fixed-height spacer items, a header
 * label box, wrappers that call render functions, and two media cards filled with fixed sample
 * data. Each lambda is a single value stored on the object, so every caller passing one into a
 * list item slot gets the same instance.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography

object ComposableSingletons {
    val lazyItemBlock1: @Composable() LazyItemScope.() -> Unit = { renderSpacer30() }

    val composableBlock2: @Composable() () -> Unit = { renderPostList() }

    val composableBlock3: @Composable() () -> Unit = { renderSeasonTitle() }

    /**
     * Full-width box, 217 dp tall, that shows the media list header string from resources.
     */
    val headerLabelItem: @Composable() LazyItemScope.() -> Unit = {
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(217.dp),
            contentAlignment = Alignment.C()) {
            // The Text's align modifier positions it within the Box and takes precedence over the
            // Box's contentAlignment for this child.
            Text(text = stringResource(id = R.string.media_list_header),
                modifier = Modifier.align(Alignment.i()),
                color = EvleraColors.labelTextColor(),
                style = typography.labelStyle())
        }
    }

    /**
     * Plain vertical gaps of 22, 8 and 30 dp, each usable as a lazy list item.
     */
    val spacer22Item: @Composable() LazyItemScope.() -> Unit = { Spacer(Modifier.height(22.dp)) }

    val spacer8Item: @Composable() LazyItemScope.() -> Unit = { Spacer(Modifier.height(8.dp)) }

    val spacer30Item: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(30.dp)) }

    val lazyItemBlock10: @Composable() LazyItemScope.() -> Unit = { renderSpacer22() }

    val lazyItemBlock11: @Composable() LazyItemScope.() -> Unit = { renderSpacer8() }

    val composableBlock12: @Composable() () -> Unit = { renderMediaGroup() }

    val composableBlock13: @Composable() () -> Unit = { renderRecentHeader() }

    /**
     * Sample related-media card with fixed title and counts; its action is a no-op, so taps do
     * nothing.
     */
    val seasonGreetingsSpot: @Composable () -> Unit = {
        relatedMediaCardWithInfo(
            modifier = Modifier.fillMaxWidth(),
            forArtist = "",
            mediaTitle = "Sample Band \u20182022 SEASON\u2019S GREETINGS SPOT\u2019 (Star Turned Villain)",
            commentCount = 1000L,
            likeCount = 10,
            isLongForm = true,
            isFavorite = true,
            action = {}
        )
    }

    /**
     * Uses the same sample title and comment count as the card above, adds description text and
     * supportsPip, and passes an empty trailing lambda.
     */
    val greetingsDescription: @Composable () -> Unit = {
        packageVideoCard(
            forArtist = "",
            mediaTitle = "Sample Band \u20182022 SEASON\u2019S GREETINGS SPOT\u2019 (Star Turned Villain)",
            commentCount = 1000L,
            widgetText = "Sample Band's special way to welcome 2022. Meet Sample Band 2022 Season Greetings!",
            supportsPip = true
        ){

        }
    }
}
