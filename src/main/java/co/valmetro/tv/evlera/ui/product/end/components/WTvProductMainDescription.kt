/*
 * Draws a TV product summary: a title that is always shown, then an animated block with the
 * description, a lock badge, a subtitle, the year and a purchase button. The caller controls the
 * block through lambdas: isVisible decides whether it shows, subtitle supplies text, and the focus
 * and click callbacks receive button events. One purchase flag, read from product.purchase, sets
 * the badge state, the button label and which click callback runs. A preview composes a sample
 * product that has only extension data.
 */
package co.valmetro.tv.evlera.ui.product.end.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

import co.valmetro.tv.evlera.BadgeLock
import co.valmetro.tv.evlera.WDSTvButton
import co.valmetro.tv.evlera.compose.WTvSpacer
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.ui.product.end.R
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.product.ProductAdditionalInfo
import co.valmetro.evlera.base.model.product.ProductExtension
import co.valmetro.evlera.base.model.product.displayTitle
import co.valmetro.evlera.common.ui.theme.EvleraColors

@Composable
@Preview(device = "spec:shape=Normal,width=1280,height=720,unit=dp,dpi=420")
fun WTvProductEndScreenViewPreview() {
    val product = Product(
        extension = ProductExtension(
            title = "타이틀",
            description = "상품 상세내용",
            additionalInfo = listOf(
                ProductAdditionalInfo("상세내용", "타이틀"),
                ProductAdditionalInfo("상세내용", "타이틀"),
                ProductAdditionalInfo("상세내용", "타이틀")
            )
        )
    )

    WTvProductMainDescription(
        product = product
    )
}

@Composable
fun WTvProductMainDescription(
    modifier: Modifier = Modifier,
    product: Product,
    isVisible: () -> Boolean = { false },
    onFocus: () -> Unit = {},
    onPurchasedClick: () -> Unit = {},
    onPurchaseClick: () -> Unit = {},
    subtitle: () -> String = { "" },
) {
    // A null purchase counts as not purchased, so the lock shows, the buy label is used and clicks
    // go to onPurchaseClick.
    val isPurchased = (product.purchase?.isPurchased == true)

    Column(
        modifier = modifier
            .padding(start = 45.dp, top = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title wraps to at most two lines within 435 dp, then ends in an ellipsis.
        Text(
            modifier = Modifier.width(435.dp).wrapContentHeight(),
            text = product.displayTitle,
            style = getWDSTvTypography().title,
            color = EvleraColors.primaryText,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )

        WTvSpacer(10.dp)

        // isVisible is invoked during composition, so a change only takes effect on recomposition;
        // AnimatedVisibility then animates the block in or out with its default enter and exit
        // transitions.
        AnimatedVisibility(
            visible = isVisible.invoke()
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A null extension or description gives empty text rather than removing this row.
                Text(
                    modifier = Modifier.width(435.dp).wrapContentHeight(),
                    text = product.extension?.description.orEmpty(),
                    style = getWDSTvTypography().body,
                    color = EvleraColors.primaryText,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )

                WTvSpacer(10.dp)

                Row(
                    modifier = Modifier.wrapContentSize(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The badge is locked exactly when the product is not purchased.
                    BadgeLock(
                        modifier = Modifier.size(16.dp),
                        locked = !isPurchased
                    )
                    WTvSpacer(6.dp)
                    Text(
                        modifier = Modifier.wrapContentSize(),
                        text = subtitle.invoke(),
                        style = getWDSTvTypography().body,
                        color = EvleraColors.secondaryText
                    )

                    // A divider sized 0.5 by 11 dp, with 8 dp on each side, acts as a thin
                    // vertical separator between the subtitle and the year.
                    Divider(
                        modifier = Modifier
                            .padding(horizontal = 8.dp)
                            .size(width = 0.5.dp, height = 11.dp),
                        color = EvleraColors.divider
                    )
                    // A missing extension or year gives empty text, so the divider can appear with
                    // nothing after it.
                    Text(
                        modifier = Modifier.wrapContentSize(),
                        text = product.extension?.yearOfCreation.orEmpty(),
                        style = getWDSTvTypography().body,
                        color = EvleraColors.primaryText
                    )
                }

                Spacer(modifier = Modifier.height(18.5.dp))

                // The label and the click routing below use the same isPurchased value, so the
                // text shown always matches the action taken.
                WDSTvButton.DefaultButton(
                    modifier = Modifier.size(120.dp, 40.dp),
                    label = stringResource(
                        if (isPurchased) {
                            R.string.product_in_cart
                        } else {
                            R.string.product_buy
                        }
                    ),
                    textStyle = getWDSTvTypography().label,
                    enabled = true,
                    onFocusChanged = {
                        if (it) {
                            // onFocus fires only when the button gains focus, not when it loses
                            // it.
                            onFocus()
                        }
                    },
                    onClick = {
                        if (isPurchased) {
                            // Purchased products route to onPurchasedClick and all others to
                            // onPurchaseClick; both default to doing nothing.
                            onPurchasedClick()
                        } else {
                            onPurchaseClick()
                        }
                    }
                )
            }
        }
    }
}
