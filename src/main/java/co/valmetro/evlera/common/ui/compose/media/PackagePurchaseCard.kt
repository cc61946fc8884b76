/*
 * Renders a purchase card for a product package, a horizontal pager of these cards, and the bar at
 * the bottom of each card. The overload that takes a Product reads the product's extension,
 * purchase record and price state. It passes them through buttonText, isPurchasable and
 * isPurchaseActionNeeded, then hands plain values to the stateless overload that draws the card.
 * Whether the card is expanded is kept in the Product overload and flipped by the arrow image,
 * which also reports the new value to the caller. PurchaseButton draws the bottom bar, with a
 * spinner while loading and a jelly point count or the price text under the label. The pager finds
 * each page's state by product id and falls back to a default state when none matches.
 */
package co.valmetro.evlera.common.ui.compose.media

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.base.model.product.PaymentMethodType
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.product.ProductAdditionalInfo
import co.valmetro.evlera.base.model.product.ProductExtensionType
import co.valmetro.evlera.base.model.product.ProductStatus
import co.valmetro.evlera.base.model.product.ProductType
import co.valmetro.evlera.base.model.product.PurchaseButtonInfo
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.extension.clickableEx as clickableWithFallback
import co.valmetro.evlera.common.ui.compose.extension.nonScaledSp
import co.valmetro.evlera.common.ui.compose.image.ImageUtil
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.compose.text.LinkedText
import co.valmetro.evlera.common.ui.compose.wds.WDSButton
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import billing.ui.ProductItemUiState

/**
 * One row of the expanded section: a title over a LinkedText description, whose link taps go to
 * uriHandler.
 */
@Composable
fun AdditionalInfoItem(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    uriHandler: (String) -> Unit
) {
    Column(
        modifier = modifier
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(top = 10.dp),
            color = EvleraColors.textPrimary,
            style = typography.body2Style
        )

        LinkedText(
            modifier = Modifier.padding(top = 2.dp),
            text = description,
            onUriClick = uriHandler,
            color = EvleraColors.textPrimary,
            style = typography.body4Style
        )
    }
}

/**
 * Adapts a Product plus its ProductItemUiState to the stateless card and owns the expand flag, so
 * callers only pass data and callbacks.
 */
@Composable
fun PackagePurchaseCard(
    modifier: Modifier = Modifier,
    product: Product,
    productState: ProductItemUiState,
    onDescExpanded: (Boolean) -> Unit,
    uriHandler: (String) -> Unit,
    onPurchaseClicked: () -> Unit,
) {
    // Saved with rememberSaveable, so the flag survives recomposition and saved-state restore;
    // each composed card keeps its own flag.
    var expanded by rememberSaveable { mutableStateOf(false) }
    // True only when the extension exists and its additionalInfo list is non-null and non-empty.
    // It only sets the arrow's visibility; the expanded section can still open without it.
    val hasAdditionalInfo = !product.extension?.additionalInfo.isNullOrEmpty()
    val context = LocalContext.current
    // Only the first option is checked: the type must be TVOD and that option must pay with JELLY.
    // A null extension or empty options gives false.
    val isJelly =
        product.extension?.type == ProductExtensionType.TVOD &&
            product.extension?.options
                ?.firstOrNull()
                ?.paymentMethod == PaymentMethodType.JELLY
    // Read only for jelly products and may still be null, in which case PurchaseButton shows
    // priceText instead of points.
    val salePoints = if (isJelly) product.extension?.options?.firstOrNull()?.salePoints else null

    // The three status helpers get the same inputs: a missing status becomes NONE, a missing
    // purchase counts as not purchased, and any non-null price error value counts as an error.
    // Example: SALE, not purchased, no error, no button info, not a coupon gives the buy text,
    // purchasable true and actionNeeded false. The toggle flips the local flag first, then passes
    // the new value to onDescExpanded.
    PackagePurchaseCard(
        modifier = modifier,
        title = product.extension?.displayName.orEmpty(),
        imageUrl = product.extension?.thumbnailImgPath.orEmpty(),
        genreName = product.extension?.genreName.orEmpty(),
        yearOfCreation = product.extension?.yearOfCreation.orEmpty(),
        count = product.media?.count ?: 0,
        description = product.extension?.description.orEmpty(),
        priceText = productState.priceText,
        additionalInfoList = product.extension?.additionalInfo.orEmpty(),
        purchaseButtonInfo = product.extension?.purchaseButtonInfo,
        isExpanded = expanded,
        hasAdditionalInfo = hasAdditionalInfo,
        buttonText = buttonText(
            context = context,
            productType = product.type,
            productStatus = product.extension?.status ?: ProductStatus.NONE,
            isPurchased = product.purchase?.isPurchased ?: false,
            hasPriceError = productState.getPriceErrorValue() != null,
            purchaseButtonInfo = product.extension?.purchaseButtonInfo
        ),
        purchasable = isPurchasable(
            productType = product.type,
            productStatus = product.extension?.status ?: ProductStatus.NONE,
            isPurchased = product.purchase?.isPurchased ?: false,
            hasPriceError = productState.getPriceErrorValue() != null
        ),
        actionNeeded = isPurchaseActionNeeded(
            productType = product.type,
            productStatus = product.extension?.status ?: ProductStatus.NONE,
            isPurchased = product.purchase?.isPurchased ?: false,
            hasPriceError = productState.getPriceErrorValue() != null,
            purchaseButtonInfo = product.extension?.purchaseButtonInfo
        ),
        isLoading = productState.isLoadingState(),
        isJelly = isJelly,
        salePoints = salePoints,
        uriHandler = uriHandler,
        onToggleExpanded = {
            expanded = !expanded
            onDescExpanded(expanded)
        },
        onPurchaseClicked = onPurchaseClicked
    )
}

/**
 * Stateless card; every shown value comes in as a parameter. The defaults let previews call it
 * with only a few fields, and hasAdditionalInfo defaults to true, so the arrow shows.
 */
@Composable
fun PackagePurchaseCard(
    modifier: Modifier = Modifier,
    title: String = "",
    imageUrl: String = "",
    genreName: String = "",
    yearOfCreation: String = "",
    count: Int = 0,
    description: String = "",
    priceText: String = "",
    additionalInfoList: List<ProductAdditionalInfo> = emptyList(),
    purchaseButtonInfo: PurchaseButtonInfo? = null,
    isExpanded: Boolean = false,
    hasAdditionalInfo: Boolean = true,
    buttonText: String = "",
    purchasable: Boolean = false,
    actionNeeded: Boolean = false,
    isLoading: Boolean = false,
    isJelly: Boolean = false,
    salePoints: Long? = null,
    uriHandler: (String) -> Unit,
    onToggleExpanded: () -> Unit = {},
    onPurchaseClicked: () -> Unit = {},
) {
    // Collects only the non-empty parts and joins them with " / ". Example: genre "Drama", year
    // "2020", count 8 gives "Drama / 2020 / 8 " followed by the episodes string. If every part is
    // empty, the line is still laid out, as empty text.
    val desc = mutableListOf<String>()
    if (genreName.isNotEmpty()) desc.add(genreName)
    if (yearOfCreation.isNotEmpty()) desc.add(yearOfCreation)
    // A count of zero or less is left out. The number comes before the localized word.
    if (count > 0) desc.add("$count ${stringResource(R.string.media_package_episodes)}")
    val descText = desc.joinToString(" / ")

    Box(
        modifier = modifier
            .background(EvleraColors.cardBackground, RoundedCornerShape(8.dp))
            .fillMaxWidth()
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Inner box that repeats the card colour with only the top corners rounded.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(EvleraColors.cardBackground, RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Weights split the row width left after the fixed 35dp arrow: 40% to the
                    // image and 60% to the text column. An aspect ratio below 1 makes the image
                    // taller than it is wide.
                    WImage(
                        modifier = Modifier
                            .padding(12.dp)
                            .fillMaxWidth()
                            .weight(0.4f)
                            .aspectRatio(0.8333333f)
                            .clip(RoundedCornerShape(4.dp)),
                        url = imageUrl,
                        placeholder = ImageUtil.getEmptyDrawableDark(),
                        imageSize = "e720_864"
                    )

                    // Centred vertically, so short text sits in the middle of the taller image.
                    Column(
                        modifier = Modifier
                            .padding(top = 12.dp, end = 12.dp, bottom = 12.dp)
                            .align(Alignment.CenterVertically)
                            .weight(0.6f)
                    ) {
                        // Font size uses nonScaledSp, so the title ignores the user's font scale
                        // while the other texts follow their styles.
                        Text(
                            text = title,
                            color = EvleraColors.textHighlight,
                            fontSize = 14.nonScaledSp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = typography.title4Style
                        )

                        // Collapsed, the meta line is cut to 2 lines with an ellipsis; expanded,
                        // it has no limit.
                        Text(
                            modifier = Modifier.padding(top = 7.dp),
                            text = descText,
                            color = EvleraColors.textSecondary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = if (isExpanded) Int.MAX_VALUE else 2,
                            style = typography.caption1Style
                        )

                        // Trimmed so leading or trailing whitespace and newlines do not take the
                        // single collapsed line.
                        Text(
                            modifier = Modifier.padding(top = 7.dp),
                            text = description.trim(),
                            color = EvleraColors.textPrimary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = if (isExpanded) Int.MAX_VALUE else 1,
                            style = typography.body3Style
                        )
                    }

                    // Expand toggle; stays clickable but invisible when there is no additional info
                    Image(
                        painter = painterResource(R.drawable.ic_arrow_down),
                        contentDescription = null,
                        modifier = Modifier
                            .width(35.dp)
                            .height(39.dp)
                            .clickableWithFallback(onClick = { onToggleExpanded() })
                            .padding(horizontal = 10.dp, vertical = 12.dp)
                            .alpha(if (hasAdditionalInfo) 1.0f else 0.0f)
                    )
                }
            }

            // Shown between the header and the button. The divider comes first, then one item per
            // info entry in list order; an empty list leaves only the divider.
            if (isExpanded) {
                Column(modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 20.dp)) {
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = EvleraColors.divider
                    )

                    // Null titles or descriptions become empty strings, so the item still takes
                    // its padding.
                    additionalInfoList.forEach {
                        AdditionalInfoItem(
                            title = it.title.orEmpty(),
                            description = it.description.orEmpty(),
                            uriHandler = uriHandler
                        )
                    }
                }
            }

            // Always rendered, expanded or not. Its bottom-rounded background closes the card's
            // shape under the top-rounded header.
            PurchaseButton(
                modifier = Modifier,
                priceText = priceText,
                buttonText = buttonText,
                purchasable = purchasable,
                actionNeeded = actionNeeded,
                isLoading = isLoading,
                purchaseButtonInfo = purchaseButtonInfo,
                isJelly = isJelly,
                salePoints = salePoints,
                onClicked = onPurchaseClicked,
            )
        }
    }
}

/**
 * The expanded parameter here does not drive card expansion; it only decides whether purchase
 * clicks reach onPurchaseClicked.
 */
@Composable
fun PackagePurchasePager(
    modifier: Modifier = Modifier,
    expanded: Boolean = false,
    products: List<Product>,
    productStates: List<ProductItemUiState> = emptyList(),
    uriHandler: (String) -> Unit,
    onDescExpanded: (Boolean, Product) -> Unit,
    onProductSelected: (Product) -> Unit = {},
    onPurchaseClicked: (Product) -> Unit = {},
) {
    // Starts on the first page. The count comes from products.size, so an empty list shows no
    // pages.
    val pagerState = rememberPagerState(0)

    // Side content padding of 20dp with 10dp spacing lets the edges of the neighbouring cards
    // show.
    HorizontalPager(
        count = products.size,
        modifier = modifier.fillMaxWidth(),
        state = pagerState,
        itemSpacing = 10.dp,
        contentPadding = PaddingValues(horizontal = 20.dp),
        verticalAlignment = Alignment.Top
    ) { page ->
        val product = products[page]
        // Linear search on each page composition. If ids repeat, the first match wins; with no
        // match, a default ProductItemUiState is used.
        val productState = productStates.firstOrNull { it.getProductIdValue() == product.productId }
            ?: ProductItemUiState()
        // Called from the page's composition body rather than a page-change listener, so it runs
        // whenever this page composes or recomposes.
        onProductSelected(product)
        // Each card's callbacks are wrapped to carry its own product, so the pager's callers know
        // which page fired.
        PackagePurchaseCard(
            modifier = Modifier,
            product = product,
            productState = productState,
            onDescExpanded = { onDescExpanded(it, product) },
            uriHandler = uriHandler,
            onPurchaseClicked = { if (!expanded) onPurchaseClicked(product) }
        )
    }
}

/**
 * Year and count are left unset, so descText is the genre string alone, slashes included.
 */
@Preview
@Composable
fun PreviewPackagePurchaseCard() {
    PackagePurchaseCard(
        title = "SEASON’S GREETINGS (Star Turned Villain)",
        genreName = "Entertainment / 8 episodes / 8 episodes",
        description = "Nova Arc's special way to welcome Season’s Greetings Spot Season.",
        priceText = "25,000 won (VAT included)",
        uriHandler = {}
    )
}

@Preview
@Composable
fun PreviewPackagePurchaseExpandedCard() {
    // additionalInfoList is empty here, so the expanded section shows only the divider.
    PackagePurchaseCard(
        title = "SEASON’S GREETINGS (Star Turned Villain)",
        genreName = "Entertainment / 8 episodes / 8 episodes",
        description = "Nova Arc's special way to welcome Season’s Greetings Spot Season.",
        priceText = "25,000 won (VAT included)",
        isExpanded = true,
        uriHandler = {}
    )
}

/**
 * Bottom bar of the card: a label row with an optional spinner and arrow, and under it an optional
 * price or jelly line.
 */
@Composable
fun PurchaseButton(
    modifier: Modifier = Modifier,
    priceText: String = "",
    buttonText: String = "",
    purchasable: Boolean = true,
    actionNeeded: Boolean = false,
    isLoading: Boolean = false,
    purchaseButtonInfo: PurchaseButtonInfo? = null,
    isJelly: Boolean = false,
    salePoints: Long? = null,
    onClicked: () -> Unit,
) {
    // Gradient fill when purchasable, flat disabled colour otherwise
    val brush = if (purchasable) {
        // Gradient from the shared WDS button colours when purchasable.
        Brush.horizontalGradient(WDSButton.enabledGradientColors)
    } else {
        // Two identical stops give a flat disabled fill while keeping the same Brush type for
        // background.
        Brush.horizontalGradient(listOf(EvleraColors.buttonDisabled, EvleraColors.buttonDisabled))
    }

    // Fixed 60dp height. The click is off when not purchasable, and a click during loading is
    // swallowed so onClicked cannot fire twice.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(brush, RoundedCornerShape(bottomEnd = 8.dp, bottomStart = 8.dp))
            .clickableWithFallback(enabled = purchasable, onClick = {
                if (!isLoading) {
                    onClicked()
                }
            }),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 25.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            // The spinner needs both flags. A non-purchasable button that is loading shows the
            // loading text without a spinner.
            if (purchasable && isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = EvleraColors.accent,
                    strokeWidth = 2.dp
                )
            }

            // The loading string replaces buttonText whenever isLoading is true, with 10dp start
            // padding to clear the spinner. The text is secondary-coloured only when both
            // actionNeeded and purchasable are false; a purchased product (not purchasable, action
            // needed) stays highlighted.
            Text(
                modifier = Modifier.padding(start = (if (isLoading) 10 else 0).dp),
                text = if (isLoading) stringResource(R.string.media_package_status_loading) else buttonText,
                color = if (!actionNeeded && !purchasable) EvleraColors.textSecondary else EvleraColors.textHighlight,
                style = typography.button1Style
            )

            // The arrow appears only for an idle, purchasable button without server-supplied
            // button info.
            if (purchasable && !isLoading && purchaseButtonInfo == null) {
                Image(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 3.dp)
                        .align(Alignment.CenterVertically)
                )
            }
        }

        // Jelly products count as priced even when priceText is empty.
        val hasPrice = priceText.isNotEmpty() || isJelly
        if (purchasable && hasPrice) {
            // If a jelly product has no salePoints, the else branch shows priceText instead, and
            // it may be empty.
            if (isJelly && salePoints != null) {
                Row {
                    Image(
                        painter = painterResource(R.drawable.ic_jelly),
                        contentDescription = null,
                        modifier = Modifier.padding(top = 2.dp)
                    )
                    Text(
                        modifier = Modifier.padding(start = 2.dp),
                        text = salePoints.toString(),
                        color = EvleraColors.textHighlight,
                        style = typography.caption2Style
                    )
                }
            } else {
                Text(
                    modifier = Modifier.padding(top = 1.5.dp),
                    text = priceText,
                    color = EvleraColors.textHighlight,
                    style = typography.caption2Style
                )
            }
        }
    }
}

/**
 * Branches are checked in order and the first match wins. A price error beats being purchased, and
 * purchaseButtonInfo's title beats the coupon and status texts. A null status, or any status not
 * listed, gets the stop text.
 */
fun buttonText(
    context: Context,
    productType: ProductType?,
    productStatus: ProductStatus?,
    isPurchased: Boolean,
    hasPriceError: Boolean,
    purchaseButtonInfo: PurchaseButtonInfo?
): String = when {
    hasPriceError -> context.getString(R.string.media_package_prdtinfo_fail)
    isPurchased -> context.getString(R.string.media_package_status_available)
    // The title is used even when its button is not purchasable, since isPurchasable ignores
    // purchaseButtonInfo.
    purchaseButtonInfo != null -> purchaseButtonInfo.buttonTitle
    productType == ProductType.COUPON -> context.getString(R.string.media_package_status_code)
    productStatus == ProductStatus.STOP -> context.getString(R.string.media_package_status_stop)
    productStatus == ProductStatus.TO_BE_SOLD -> context.getString(R.string.media_package_status_ready)
    productStatus == ProductStatus.SALE -> context.getString(R.string.media_package_status_buy)
    else -> context.getString(R.string.media_package_status_stop)
}

/**
 * True only for SALE when there is no price error, the product is not purchased and it is not a
 * coupon. Every other case, including a null status, returns false.
 */
fun isPurchasable(
    productType: ProductType?,
    productStatus: ProductStatus?,
    isPurchased: Boolean,
    hasPriceError: Boolean
) = when {
    hasPriceError -> false
    isPurchased -> false
    productType == ProductType.COUPON -> false
    productStatus == ProductStatus.STOP -> false
    productStatus == ProductStatus.TO_BE_SOLD -> false
    productStatus == ProductStatus.SALE -> true
    else -> false
}

/**
 * True only when the product is purchased and there is no price error. Every later branch returns
 * false, the same as else.
 */
fun isPurchaseActionNeeded(
    productType: ProductType?,
    productStatus: ProductStatus?,
    isPurchased: Boolean,
    hasPriceError: Boolean,
    purchaseButtonInfo: PurchaseButtonInfo?
) = when {
    hasPriceError -> false
    isPurchased -> true
    purchaseButtonInfo != null -> false
    productType == ProductType.COUPON -> false
    productStatus == ProductStatus.TO_BE_SOLD -> false
    productStatus == ProductStatus.STOP -> false
    else -> false
}
