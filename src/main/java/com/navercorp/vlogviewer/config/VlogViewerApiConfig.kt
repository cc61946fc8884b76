/*
 * Supplies API settings to the viewer. It reads the headers, login cookie, IDs, place source and
 * service key from the delegate on every access instead of caching them. Only serverPhase is
 * stored here, and changing it clears the network factory so networks are rebuilt for the new
 * phase. A null auth object or null field becomes an empty string.
 */
package com.navercorp.vlogviewer.config

import com.navercorp.vlogcommon.config.VlogServerPhase
import com.navercorp.vlogviewer.network.VlogViewerNetworkFactory

import java.util.Locale

class VlogViewerApiConfig(private val delegate: VlogViewerApiConfigDelegate) {
    var serverPhase = VlogServerPhase.valueOf("real".uppercase(Locale.getDefault()))
        set(value) {
            // Assigning an equal value skips the clear and keeps the existing networks.
            if (field != value) {
                field = value

                // 네트워크를 다시 생성해야 한다.
                VlogViewerNetworkFactory.clear()
            }
        }

    val serviceHeaders: Map<String, String>?
        get() = delegate.getHeaders()

    // NNB 값
    val naverNNB: String
        get() {
            // Example: "NNB=abc; NID=x" splits, finds "NNB=abc" and returns "abc"; no match
            // returns an empty string.
            val cookies = loginCookie.split(";")
            return cookies.find { it.contains("NNB") }?.let {
                it.replace("NNB=", "")
            }.orEmpty()
        }

    // 네이버 로그인 쿠키
    val loginCookie: String
        get() {
            val naverAuth = delegate.getNaverAuth()
            return if (naverAuth == null) ""
            else naverAuth.loginCookie.orEmpty()
        }

    // 네이버 로그인 아이디
    val naverId: String
        get() {
            val naverAuth = delegate.getNaverAuth()
            return if (naverAuth == null) ""
            else naverAuth.naverId.orEmpty()
        }

    // 네이버 로그인 아이디 번호
    val naverIdNo: String
        get() {
            val naverAuth = delegate.getNaverAuth()
            return if (naverAuth == null) ""
            else naverAuth.naverIdNo.orEmpty()
        }

    // place URL 요청 시 사용할 source 값
    val placeUrlSource: String
        get() = delegate.getPlaceUrlSource()

    val serviceKey: String
        get() = delegate.getServiceKey()
}
