package com.navercorp.vlogviewer.network.model

/**
 * Raw product detail payload; every field is nullable and may be absent.
 */
data class VlogRemoteShoppingProductDetailResult(
    val productName: String?,// 제품명
    val npayType: String?,// NaverPayType, Ex)NaverPay
    val mobileProdcutUrl: String?,// 모바일 링크
    val productUrl: String?,
    val itemType: String?,
    val serviceYn: String?,// 서비스 가능 상태 Y/N
    val lowestPrice: Int?,// 0 이면 미등록
    val productCount: Int?,// 0 이면 미등록
    val mallName: String?,
)
