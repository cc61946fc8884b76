/*
 * Defines three fixed constants, NONE, NAVER_PAY and NAVER_PAY_PLUS, carrying no extra data.
 */
package com.navercorp.vlogviewer.network.model

enum class NaverPayType {
    NONE, NAVER_PAY, NAVER_PAY_PLUS
}
