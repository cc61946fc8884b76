/*
 * Renders two small pill-shaped TV badges for My Media items, each with an optional preview. One
 * shows an SVOD or TVOD label for a product extension type. The other shows how long remains until
 * a given epoch-millisecond time. Both skip rendering entirely in their empty case: a NONE type,
 * or a time already in the past. The period badge reads the system clock itself, so it needs no
 * state from the caller.
 */
package co.valmetro.tv.evlera.ui.my.media.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

import co.valmetro.tv.evlera.compose.WTvSpacer
import co.valmetro.tv.evlera.tvTypography
import co.valmetro.tv.evlera.ui.my.media.R
import co.valmetro.evlera.base.model.product.ProductExtensionType
import co.valmetro.evlera.common.ui.theme.EvleraColors

import java.util.concurrent.TimeUnit

@Composable
fun MyMediaWhiteBadge(type: ProductExtensionType) {
    // An early return emits nothing, so a NONE badge takes up no layout space.
    if (type == ProductExtensionType.NONE) {
        return
    }

    // A 20dp height with a 10dp corner radius makes fully rounded pill ends.
    Box(
        modifier = Modifier
            .wrapContentWidth()
            .height(20.dp)
            .background(
                color = EvleraColors.whiteColor,
                shape = RoundedCornerShape(10.dp)
            )
            .padding(horizontal = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        // Any type that is not NONE or SVOD falls through to the TVOD label.
        Text(
            text = if (type == ProductExtensionType.SVOD) {
                stringResource(R.string.community_ContinueWatching_Nelo_PlayType_SVOD_Label)
            } else {
                stringResource(R.string.community_ContinueWatching_Nelo_PlayType_TVOD_Label)
            },
            style = tvTypography().labelStyle,
            color = EvleraColors.blackColor,
            maxLines = 1
        )
    }
}

@Preview
@Composable
private fun MyMediaWhiteBadgePreview() {
    // The NONE call renders nothing, so only the two spacers sit between the SVOD and TVOD badges.
    Column {
        MyMediaWhiteBadge(type = ProductExtensionType.SVOD)
        WTvSpacer(size = 10.dp)

        MyMediaWhiteBadge(type = ProductExtensionType.NONE)
        WTvSpacer(size = 10.dp)

        MyMediaWhiteBadge(type = ProductExtensionType.TVOD)
    }
}

@Composable
fun MyMediaPeriodBadge(timeMillis: Long) {
    // The clock is read during composition, so the remaining time only changes when this badge
    // recomposes.
    val currentTimeMillis = System.currentTimeMillis()
    // Nothing is shown once the period has expired
    if (currentTimeMillis > timeMillis) {
        // Equal times do not return; they reach the day branch with 0 remaining hours and show 1
        // day.
        return
    }
    // toHours truncates, so 71h59m remaining counts as 71 hours.
    val remainingHours: Long =
        TimeUnit.MILLISECONDS.toHours(timeMillis - currentTimeMillis)

    Box(
        modifier = Modifier
            .wrapContentWidth()
            .height(20.dp)
            .background(
                color = if (remainingHours > 71L) {
                    EvleraColors.longTermBadgeColor
                } else {
                    EvleraColors.shortTermBadgeColor
                },
                shape = RoundedCornerShape(10.dp)
            )
            .padding(
                horizontal = 10.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = if (remainingHours > 71L) {
                stringResource(R.string.community_ContinueWatching_Nelo_Expire_Period_Unlimited)
            } else {
                // toDays truncates and 1 is added, so 49h gives 2+1=3, 71h gives 3 and 23h gives
                // 1.
                stringResource(
                    R.string.community_ContinueWatching_Nelo_Expire_Period_DaysLeft,
                    TimeUnit.HOURS.toDays(remainingHours) + 1L
                )
            },
            style = tvTypography().labelStyle,
            color = EvleraColors.whiteColor,
            maxLines = 1
        )
    }
}

@Preview
@Composable
private fun MyMediaPeriodBadgePreview() {
    // Each badge reads the clock slightly later than this, so a 72h offset becomes 71 hours
    // (short-term). The last call's time is likely already past, so it shows nothing.
    val currentTimeMillis = System.currentTimeMillis()
    Column {
        MyMediaPeriodBadge(timeMillis = currentTimeMillis + TimeUnit.HOURS.toMillis(73L))
        WTvSpacer(size = 10.dp)
        MyMediaPeriodBadge(timeMillis = currentTimeMillis + TimeUnit.HOURS.toMillis(72L))
        WTvSpacer(size = 10.dp)
        MyMediaPeriodBadge(timeMillis = currentTimeMillis + TimeUnit.HOURS.toMillis(71L))
        WTvSpacer(size = 10.dp)
        MyMediaPeriodBadge(timeMillis = currentTimeMillis + TimeUnit.HOURS.toMillis(49L))
        WTvSpacer(size = 10.dp)
        MyMediaPeriodBadge(timeMillis = currentTimeMillis + TimeUnit.HOURS.toMillis(48L))
        WTvSpacer(size = 10.dp)
        MyMediaPeriodBadge(timeMillis = currentTimeMillis + TimeUnit.HOURS.toMillis(25L))
        WTvSpacer(size = 10.dp)
        MyMediaPeriodBadge(timeMillis = currentTimeMillis + TimeUnit.HOURS.toMillis(24L))
        WTvSpacer(size = 10.dp)
        MyMediaPeriodBadge(timeMillis = currentTimeMillis)
    }
}
