/*
 * Maps a raw product detail result to display fields, showing 미등록 for a null or zero price or
 * count.
 */
package com.navercorp.vlogviewer.network.model

import com.navercorp.vlogcommon.util.toNumberFormat

 class VlogShoppingProductDetail(result: VlogRemoteShoppingProductDetailResult) {
    val title = result.productName
    /**
     * Null or unmatched strings, including other letter casing, map to NONE.
     */
    val npayType = when (result.npayType) {
        "NaverPay" -> NaverPayType.NAVER_PAY
        "NaverPayPlus" -> NaverPayType.NAVER_PAY_PLUS
        else -> NaverPayType.NONE
    }
    /**
     * The mobile URL wins; otherwise productUrl is used, and it may be null.
     */
    val link = if (result.mobileProdcutUrl != null) result.mobileProdcutUrl else result.productUrl
    val priceString = when(result.lowestPrice){
        null -> "미등록"
        0 -> "미등록"
        else -> "${result.lowestPrice?.toNumberFormat()} 원"
    }
    val isComapreType = result.itemType == "M"
    val mallCount = when(result.productCount){
        null -> "미등록"
        0 -> "미등록"
        else -> "${result.productCount}"
    }
    val mallName = result.mallName
}
