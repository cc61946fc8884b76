/*
 * Shows a list of purchase precautions in a bottom sheet and reports whether the user accepted
 * them. Each precaution entry becomes one title and description block in a scrollable list, with a
 * full-width confirm button beneath it. Confirming calls onConfirm(true) and then hides the sheet,
 * while dismissing it through the sheet's cancel path calls onConfirm(false). A preview renders
 * the sheet with a single sample entry.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.base.model.product.ProductAdditionalInfo
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.wds.WDSBottomSheet
import co.valmetro.evlera.common.ui.compose.wds.WDSButton
import co.valmetro.evlera.common.ui.compose.wds.rememberBottomSheetDialogState
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.evleraTypography

/**
 * Draws nothing when given no precautions; otherwise it opens the sheet and routes both confirm
 * and cancel through the one onConfirm callback.
 */
@Composable
fun PurchasePrecautionsBottomSheet(
    modifier: Modifier = Modifier,
    precautionDataList: List<ProductAdditionalInfo>,
    onConfirm: (purchase: Boolean) -> Unit,
) {
    // An empty list returns before any state is remembered, so no sheet is shown and onConfirm is
    // never called.
    if (precautionDataList.isEmpty()) return

    // show() runs inside apply on every execution of this composable, so each recomposition with a
    // non-empty list asks the sheet to be open.
    val state = rememberBottomSheetDialogState().apply { show() }

    WDSBottomSheet.Sheet(
        state = state,
        content = {
            WDSBottomSheet.Content {
                Column(
                    modifier = Modifier.background(EvleraColors.backgroundColor())
                ) {
                    // weight(1f, fill = false) lets the list grow only up to the space the button
                    // leaves free in the Column, and it shrinks to its content when short, so the
                    // button stays visible beneath a long list.
                    LazyColumn(
                        modifier = Modifier
                            .padding(horizontal = 20.dp)
                            .weight(1f, fill = false)
                    ) {
                        // Each ProductAdditionalInfo yields one block: a title, its description,
                        // and a 20dp gap, which also follows the last entry.
                        items(precautionDataList) { dataInfo ->
                            Column {
                                // The title sits in a fixed 48dp row, vertically centred at the
                                // start; a null title shows as empty text but still takes that
                                // height.
                                Box(
                                    modifier = Modifier.height(48.dp)
                                ) {
                                    Text(
                                        modifier = Modifier.align(Alignment.CenterStart),
                                        text = dataInfo.title ?: "",
                                        color = EvleraColors.titleColor(),
                                        style = evleraTypography().title(),
                                    )
                                }
                                // A null description likewise renders as empty text.
                                Text(
                                    text = dataInfo.description ?: "",
                                    color = EvleraColors.descriptionColor(),
                                    style = evleraTypography().body()
                                )
                                Spacer(
                                    modifier = Modifier
                                        .height(20.dp)
                                        .fillMaxWidth()
                                )
                            }
                        }
                    }
                    // The callback runs before hide(), so the caller gets true while the sheet is
                    // still open.
                    WDSButton.GradientButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(20.dp)
                            .height(50.dp),
                        label = stringResource(id = R.string.confirm),
                        onClick = {
                            onConfirm(true)
                            state.hide()
                        }
                    )
                }
            }
        },
        onCancel = { onConfirm(false) }
    )
}

@Preview
@Composable
fun PreviewPurchasePrecautionsBottomSheet() {
    // One entry is built from two strings passed positionally in the constructor's own parameter
    // order.
    val previewData: MutableList<ProductAdditionalInfo> = mutableListOf()
    previewData.add(
        ProductAdditionalInfo(
            "· 본 상품은 VOD이며, 구매자의 기기에서만 재생이 가능합니다. \n" +
                "· 3G/LTE 이용시 데이터 사용량이 증가할 수 있으니 와이파이 환경에서 재생해주세요.\n" +
                "· 동영상 재생이 원활하지 않을 경우 앱 종료 후 재실행 해주세요.\n" +
                "· 구매하신 이용권의 유효기간 동안 영상 시청과 독점 이미지 다운로드가 가능합니다.\n" +
                "· 본 콘텐츠는 모아플 앱과 웹(https://www.app.example) 서비스에서 독점적으로 제공됩니다.\n" +
                "· 콘텐츠 권리 계약에 따라 콘텐츠 동시 재생은 불가합니다.\n" +
                "· 유료 콘텐츠의 경우, 콘텐츠 제공자의 요청에 의해 일부 인증된 기기에서만 미러링을 이용하실 수 있습니다.\n" +
                "· 이용하시는 기기의 성능 및 통신 환경에 따라 FHD 화질 재생이 제한될 수 있습니다.\n" +
                "· 구매하신 이용권 정보는 My > Purchases 영역에서 확인할 수 있습니다.\n" +
                "· 본 영상 및 이미지는 구매자에게만 제공하는 콘텐츠로, 이를 유출할 경우 법적 책임을 질 수 있습니다.",
            "구매 유의사항"
        )
    )

    // onConfirm does nothing here, so neither button nor cancel has an effect in the preview.
    PurchasePrecautionsBottomSheet(precautionDataList = previewData, onConfirm = { })
}
