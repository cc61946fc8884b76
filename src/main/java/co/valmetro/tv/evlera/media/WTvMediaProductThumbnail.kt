/*
 * Renders one focusable TV card for a product, drawn from either a Product or a PurchasedProduct,
 * with a thumbnail, title, optional description and an artist/year row with a purchase icon. Focus
 * drives the layout: onFocusChanged writes the remembered expanded flag, and that flag picks the
 * card size, border, background, image size and whether the description shows. The parent gets
 * each card's FocusRequester through focusedItemRequester, keyed by itemIndex, and is told through
 * onItemFocus when a card gains focus.
 */
package co.valmetro.tv.evlera.media

import android.graphics.drawable.ColorDrawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.ui.R
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.product.thumbnailUrl
import co.valmetro.evlera.base.model.purchase.PurchasedProduct
import co.valmetro.evlera.common.ui.compose.extension.conditional
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.theme.EvleraColors

@Composable
fun WTvMediaProductThumbnail(
    modifier: Modifier = Modifier,
    product: Product? = null,
    purchasedProduct: PurchasedProduct? = null,
    itemIndex: Int,
    focusedItemRequester: (Int, FocusRequester) -> Unit,
    onItemFocus: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // Runs on every recomposition and hands the parent the same remembered requester each time, so
    // the parent can request focus on the card at a given index.
    focusedItemRequester(itemIndex, focusRequester)

    // The card grows and shows its description while it has focus.
    var expanded: Boolean by remember { mutableStateOf(false) }

    // Size is applied before the caller's modifier, which is appended last via then. Focused cards
    // are 369 by 123 dp and unfocused ones 350 by 107 dp, a growth of 19 by 16 dp.
    Box(
        modifier = Modifier
            .conditional(
                expanded,
                ifTrue = { size(369.dp, 123.dp) },
                ifFalse = { size(350.dp, 107.dp) },
            )
            .focusRequester(focusRequester)
            .onFocusChanged { focusState ->
                expanded = focusState.isFocused
                // Fires only when focus is gained; losing focus just collapses the card without
                // calling back.
                if (expanded) onItemFocus()
            }
            .let { if (expanded) it.border(2.dp, EvleraColors.highlight, RoundedCornerShape(10.dp)) else it }
            .then(modifier),
        contentAlignment = Alignment.Center
    ) {
        // Clipping before background makes the fill follow the same 10 dp corner radius as the
        // focus border. The inner padding takes 20 dp from the card height, leaving exactly the
        // image height in each state.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(10.dp))
                .background(
                    if (expanded) EvleraColors.focusedBackground
                    else EvleraColors.unfocusedBackground
                )
                .padding(start = 10.dp, top = 10.dp, end = 20.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Missing extension or community fields fall back to empty strings, and the purchased
            // icon shows only when purchase is present and isPurchased is true.
            product?.let {
                WTvMediaProductThumbnailImage(url = product.thumbnailUrl, expanded)
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentSize()
                        .padding(start = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    WTvMediaProductThumbnailName(it.extension?.displayName ?: "")
                    // Expanded spacing totals 10 dp around the one-line description, while
                    // collapsed cards use a single 12 dp gap instead.
                    if (expanded) {
                        Spacer(Modifier.height(4.dp))
                        WTvMediaProductThumbnailDescription(it.extension?.description ?: "")
                        Spacer(Modifier.height(6.dp))
                    } else {
                        Spacer(Modifier.height(12.dp))
                    }
                    WTvMediaProductThumbnailArtistAndDateWithPurchasedIcon(
                        it.purchase?.isPurchased == true,
                        it.community?.communityName ?: "",
                        it.extension?.yearOfCreation ?: ""
                    )
                }
            }
            // Title, description, year and purchase state come from the nested product, but the
            // artist name is read from the purchased record's own community, not from the product.
            purchasedProduct?.let { purchased ->
                WTvMediaProductThumbnailImage(url = purchased.product?.thumbnailUrl ?: "", expanded)
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentSize()
                        .padding(start = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    WTvMediaProductThumbnailName(purchased.product?.extension?.displayName ?: "")
                    if (expanded) {
                        Spacer(Modifier.height(4.dp))
                        WTvMediaProductThumbnailDescription(purchased.product?.extension?.description ?: "")
                        Spacer(Modifier.height(6.dp))
                    } else {
                        Spacer(Modifier.height(12.dp))
                    }
                    WTvMediaProductThumbnailArtistAndDateWithPurchasedIcon(
                        purchased.product?.purchase?.isPurchased == true,
                        purchased.community?.communityName ?: "",
                        purchased.product?.extension?.yearOfCreation ?: ""
                    )
                }
            }
        }
    }
}

/**
 * Titles take at most two lines and end in an ellipsis when longer.
 */
@Composable
private fun WTvMediaProductThumbnailName(name: String) {
    Text(
        text = name,
        color = EvleraColors.textPrimary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = getWDSTvTypography().title,
    )
}

/**
 * Descriptions are cut to one line with an ellipsis, so only a short preview shows on the focused
 * card.
 */
@Composable
private fun WTvMediaProductThumbnailDescription(description: String) {
    Text(
        text = description,
        color = EvleraColors.textPrimary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = getWDSTvTypography().body,
    )
}

/**
 * Height tracks the card: 107 minus 20 dp padding gives 87 dp collapsed, and 123 minus 20 gives
 * 103 dp expanded. A solid placeholder color shows until the image loads, and crossfade is off, so
 * the loaded image replaces it at once.
 */
@Composable
private fun WTvMediaProductThumbnailImage(url: String, expanded: Boolean) {
    WImage(
        modifier = Modifier
            .size(
                width = if (expanded) 85.dp else 72.5.dp,
                height = if (expanded) 103.dp else 87.dp
            )
            .clip(RoundedCornerShape(10.dp)),
        contentUrl = url,
        drawable = ColorDrawable(EvleraColors.imagePlaceholder.toArgb()),
        imageType = "e437_246",
        crossfade = false
    )
}

/**
 * Lays out, left to right, the purchase icon, the artist name, a thin divider and the year of
 * creation.
 */
@Composable
private fun WTvMediaProductThumbnailArtistAndDateWithPurchasedIcon(
    purchased: Boolean,
    artistName: String,
    yearOfCreation: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no content description, accessibility services treat the icon as decorative.
        Image(
            painter = painterResource(
                id = if (purchased) R.drawable.ic_purchased else R.drawable.ic_not_purchased
            ),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(Modifier.width(4.dp))
        Text(
            text = artistName,
            modifier = Modifier
                .wrapContentWidth(),
            color = EvleraColors.highlight,
            style = getWDSTvTypography().body
        )
        // A 0.5 by 9 dp line with 4 dp padding on each side separates the artist from the year.
        Divider(
            color = EvleraColors.divider,
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .size(width = 0.5.dp, height = 9.dp)
        )
        Text(
            text = yearOfCreation,
            modifier = Modifier
                .wrapContentWidth(),
            color = EvleraColors.textPrimary,
            style = getWDSTvTypography().body
        )
    }
}
