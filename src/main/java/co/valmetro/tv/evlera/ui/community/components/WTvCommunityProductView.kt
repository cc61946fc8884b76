package co.valmetro.tv.evlera.ui.community.components

import android.graphics.drawable.ColorDrawable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.BadgeLock
import co.valmetro.tv.evlera.compose.WTvSpacer
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.product.displayTitle
import co.valmetro.evlera.base.model.product.thumbnailUrl
import co.valmetro.evlera.common.ui.compose.extension.conditional
import co.valmetro.evlera.common.ui.compose.extension.drawDimColor
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.theme.EvleraColors

/**
 * Preview renders the card with a default-constructed Product and a no-op focus callback, so it
 * shows the unfocused, dimmed state with whatever defaults Product supplies.
 */
@Preview
@Composable
private fun WTvCommunityProductViewPreview() {
    WTvCommunityProductView(
        product = Product(),
        onItemFocus = {}
    )
}

/**
 * Product card for a TV grid that reacts to D-pad focus: focus enlarges and outlines the poster,
 * removes the dim, and notifies the caller through onItemFocus.
 */
@Composable
fun WTvCommunityProductView(
    modifier: Modifier = Modifier,
    product: Product,
    onFocusRequester: (FocusRequester) -> Unit = {},
    onItemFocus: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    // Called on every recomposition, but the requester is remembered, so the caller always
    // receives the same instance and can request focus on this card later.
    onFocusRequester(focusRequester)
    // Local focus flag; it drives the scale, the dim, the border, and the callback, so all four
    // change together on each focus change.
    val isFocused = remember { mutableStateOf(false) }

    // 드로잉 하기 위한 계산

    val scale = when {
        // Scaling the 150x180 dp box by 1.083 draws it at about 162.5x195 dp; scale only affects
        // drawing, so the layout size and neighbouring cards do not shift.
        isFocused.value -> 1.083f
        else -> 1f
    }

    // The caller's modifier is appended last through then, so it applies after the fixed width,
    // dim, focus listener, and requester set here.
    val cardModifier = Modifier
        .width(150.dp)
        .wrapContentHeight()
        .conditional(!isFocused.value, ifTrue = { drawDimColor(EvleraColors.dim) })
        .onFocusChanged { focusState ->
            isFocused.value = focusState.isFocused
            // onItemFocus fires only when focus is gained, not when it is lost.
            if (isFocused.value) {
                onItemFocus.invoke()
            }
        }
        .focusRequester(focusRequester)
        .then(modifier)

    Column(
        modifier = cardModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The border is added after scale, so the 2 dp outline is drawn at the enlarged size along
        // with the image.
        Box(
            modifier = Modifier
                .width(150.dp)
                .height(180.dp)
                .background(EvleraColors.background)
                .scale(scale)
                .conditional(isFocused.value, ifTrue = {
                    border(2.dp, EvleraColors.focusBorder, RoundedCornerShape(10.dp))
                }),
            contentAlignment = Alignment.Center
        ) {
            // The ColorDrawable placeholder in the placeholder colour is passed in for when no
            // thumbnail is drawn; crossfade is turned off.
            WImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(10.dp))
                ,
                contentUrl = product.thumbnailUrl,
                drawable = ColorDrawable(EvleraColors.placeholder.toArgb()),
                imageType = "e437_246",
                contentScale = ContentScale.Crop,
                crossfade = false
            )

            // locked is true only when purchase is non-null and isPurchased is true; a missing
            // purchase gives false.
            BadgeLock(
                modifier = Modifier
                    .padding(6.dp)
                    .size(16.dp),
                locked = product.purchase?.isPurchased == true
            )
        }
        WTvSpacer(11.dp)
        // The fixed 53.5 dp height keeps every card's text block the same size, whether the title
        // takes one line or two.
        Column(
            modifier = Modifier
                .height(53.5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is capped at two lines, and longer text ends with an ellipsis.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                text = product.displayTitle,
                color = EvleraColors.textPrimary,
                style = getWDSTvTypography().body1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // Shows an empty string when extension or yearOfCreation is null, so the line never
            // shows the word null.
            Text(
                modifier = Modifier
                    .wrapContentSize(),
                text = product.extension?.yearOfCreation ?: "",
                color = EvleraColors.textPrimary,
                style = getWDSTvTypography().body1
            )
        }
    }
}
