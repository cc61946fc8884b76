package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.player.PrismPlayer
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 비디오 플레이어 정보
 *
 * @param clientId 사용자가 설정한 플레이어 아이디 또는 자체 할당된 세션 아이디.
 * @param userAgent 사용자 웹브라우저 정보.
 * @param appId 비디오 재생하는 앱의 아이디 또는 앱 식별자.
 * @param appVersion 비디오 재생하는 앱의 버전 정보.
 * @param viewerInfo 이용자(뷰어) 정보.
 *
 */
@Suppress("PropertyName")
data class ClientInfo(
        @SerializedName("cid")
        @Expose
        var clientId: String = PrismPlayer.requireInstance().sessionId,

        @SerializedName("ua")
        @Expose
        var userAgent: String? = PrismPlayer.requireInstance().userAgent,

        @SerializedName("ai")
        @Expose
        var appId: String? = PrismPlayer.requireInstance().packageName,

        @SerializedName("av")
        @Expose
        var appVersion: String? = PrismPlayer.requireInstance().versionName,

        @SerializedName("vi")
        @Expose
        var viewerInfo: String? = null


) {
    /**
     * clientId is non-null and is always printed. The other fields appear only when non-null.
     */
    fun print(testMode: Boolean = false) {
        printObject("ClientInfo", testMode) {
            print("clientId: $clientId")

            userAgent?.let {
                print("userAgent: $it")
            }

            appId?.let {
                print("appId: $it")
            }

            appVersion?.let {
                print("appVersion: $it")
            }

            viewerInfo?.let {
                print("viewerInfo: $it")
            }
        }
    }
}
