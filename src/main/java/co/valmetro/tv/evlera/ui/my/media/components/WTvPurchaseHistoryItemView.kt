/*
 * Renders one row of a TV purchase-history list, with a poster thumbnail on the left and text
 * details on the right, all taken from a PurchaseHistoryItem. One MutableInteractionSource tracks
 * focus. While the row is focused, the thumbnail grows from 144 to 162 dp and gets a border, the
 * description line appears, and the focus callback fires. While it is unfocused, the row is
 * dimmed. Pressing D-pad enter passes the item's product to onClick. The details column ends with
 * RowPurchaseHistoryInfo, which builds a single line of segments separated by dividers.
 */
package co.valmetro.tv.evlera.ui.my.media.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

import co.valmetro.tv.evlera.compose.WTvSpacer
import co.valmetro.tv.evlera.data.model.PurchaseHistoryItem
import co.valmetro.tv.evlera.extension.handleDPadEnterEvent
import co.valmetro.tv.evlera.WDSTvTypography
import co.valmetro.tv.evlera.ui.my.media.R
import co.valmetro.evlera.base.android.util.format.DisplayFormatUtil
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.product.ProductDurationType
import co.valmetro.evlera.base.model.product.ProductExtensionType
import co.valmetro.evlera.base.model.product.ProductType
import co.valmetro.evlera.common.ui.compose.extension.conditional
import co.valmetro.evlera.common.ui.compose.extension.drawDimColor
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.theme.EvleraColors

@Composable
fun WTvPurchaseHistoryItemView(
    modifier: Modifier = Modifier,
    item: PurchaseHistoryItem,
    focus: () -> Unit,
    onClick: (Product) -> Unit,
) {
    // Remembered so that focusable and collectIsFocusedAsState share the same instance across
    // recompositions; a fresh instance on each pass would lose the focus state.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Animates between 144 dp and 162 dp. 162 dp equals the fixed Box width below, so the focused
    // image fills its slot.
    val animateWidth by animateDpAsState(if (isFocused) 162.dp else 144.dp, label = "")

    // Keyed on isFocused, so the effect restarts on every focus change, but focus is only called
    // when focus is gained, never when it is lost.
    LaunchedEffect(isFocused) {
        if (isFocused) {
            focus()
        }
    }

    Row(
        modifier = modifier
            .conditional(!isFocused, {
                drawDimColor(EvleraColors.dimColor)
            })
            .focusable(interactionSource = interactionSource)
            .handleDPadEnterEvent { onClick(item.product) },
    ) {
        // The slot stays 162 dp wide at the same 0.8333 ratio (about 194.4 dp tall) whatever the
        // image's animated width, so the text column never shifts; the smaller unfocused image is
        // centered inside it.
        Box(
            modifier = Modifier
                .width(162.dp)
                .aspectRatio(0.8333333f),
            contentAlignment = Alignment.Center,
        ) {
            WImage(
                imageType = "e134_160",
                contentUrl = item.extension.thumbnailImgPath ?: "",
                crossfade = false,
                modifier = Modifier
                    .width(animateWidth)
                    .aspectRatio(0.8333333f)
                    .clip(RoundedCornerShape(10.dp))
                    .background(EvleraColors.surface)
                    .let {
                        if (isFocused) {
                            it.border(2.dp, EvleraColors.textPrimary, RoundedCornerShape(10.dp))
                        } else {
                            it
                        }
                    },
            )
        }

        Spacer(modifier = Modifier.width(12.5.dp))

        // weight(1f) gives the column whatever width is left after the 162 dp slot and the 12.5 dp
        // spacer.
        Column(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Badges appear only for PACKAGE items. The period badge, fed expireAtMs, is added
            // only when the package's extension type is SVOD.
            if (item.type == ProductType.PACKAGE) {
                Row {
                    MyMediaWhiteBadge(item.extension.type)
                    if (item.extension.type == ProductExtensionType.SVOD) {
                        WTvSpacer(6.dp)
                        MyMediaPeriodBadge(item.expireAtMs)
                    }
                }
                WTvSpacer(6.dp)
            }

            Text(
                text = if (item.type == ProductType.PACKAGE) {
                    item.extension.displayName
                } else {
                    item.extension.displayName + " " + item.durationTypeName
                },
                color = EvleraColors.textSecondary,
                style = WDSTvTypography.title1Style,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            WTvSpacer(6.dp)

            // The description line exists only while focused, so the row's height can change as
            // focus moves.
            if (isFocused) {
                Text(
                    text = item.extension.description,
                    color = EvleraColors.textTertiary,
                    style = WDSTvTypography.body1Style,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                WTvSpacer(6.dp)
            }

            RowPurchaseHistoryInfo(item)
        }
    }
}

@Composable
private fun RowPurchaseHistoryInfo(
    item: PurchaseHistoryItem,
) {
    Row(
        modifier = Modifier.wrapContentWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = item.communityName,
            modifier = Modifier.wrapContentWidth(),
            color = EvleraColors.textPrimary,
            style = WDSTvTypography.h1Style,
        )

        // Takes the first option whose duration type is INFINITE. If there is none, both the
        // divider and the duration label are left out.
        val infinite = item.extension.options.find { it.durationType == ProductDurationType.INFINITE }
        if (infinite != null) {
            Divider(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .size(width = 0.5.dp, height = 10.dp),
                color = EvleraColors.divider,
            )

            Text(
                text = infinite.durationTypeName,
                modifier = Modifier.wrapContentWidth(),
                color = EvleraColors.textSecondary,
                style = WDSTvTypography.h1Style,
            )
        }

        // SVOD items show the purchase and expiry times, both formatted with formatDateTime,
        // joined by a tilde.
        if (item.extension.type == ProductExtensionType.SVOD) {
            val purchaseAtText = DisplayFormatUtil.formatDateTime(item.purchaseAtMs)
            val expireAtText = DisplayFormatUtil.formatDateTime(item.expireAtMs)
            Divider(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .size(width = 0.5.dp, height = 10.dp),
                color = EvleraColors.divider,
            )
            Text(
                text = "$purchaseAtText ~ $expireAtText",
                modifier = Modifier.wrapContentWidth(),
                color = EvleraColors.textSecondary,
                style = WDSTvTypography.h1Style,
            )
        }

        // This final segment is always shown, so the community name is always followed by at least
        // one divider.
        Divider(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .size(width = 0.5.dp, height = 10.dp),
            color = EvleraColors.divider,
        )
        // Shows the purchase date formatted as year-month-day, followed by the package or product
        // string resource chosen by item.type.
        Text(
            text = "${DisplayFormatUtil.formatDateYmd(item.purchaseAtMs)} ${if (item.type == ProductType.PACKAGE) stringResource(R.string.purchase_history_package) else stringResource(R.string.purchase_history_product)}",
            modifier = Modifier.wrapContentWidth(),
            color = EvleraColors.textSecondary,
            style = WDSTvTypography.h1Style,
        )
    }
}

@Preview(
    device = "spec:shape=Normal,width=1280,height=720,unit=dp,dpi=420",
)
@Composable
private fun PurchaseHistoryItemPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Builds an item from a default Product with no-op callbacks, so the preview shows the
        // unfocused layout.
        val item = PurchaseHistoryItem(Product())
        WTvPurchaseHistoryItemView(item = item, focus = {}, onClick = {})
    }
}
