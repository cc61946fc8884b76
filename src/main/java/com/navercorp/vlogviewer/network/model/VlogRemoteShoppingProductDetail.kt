package com.navercorp.vlogviewer.network.model

/**
 * 상품 상세 정보를 갖고 있는 컨테이너 역할
 */
data class VlogRemoteShoppingProductDetail(
    val isKeep: Boolean,
    val keepRequest: VlogShoppingProductRequest,
    val result: VlogRemoteShoppingProductDetailResult?,
)
