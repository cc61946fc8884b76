package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 연동 캠페인 아이디
 *
 * @param referer 외부 연동 referer 정보.
 * @param entryPoint 외부 연동 시작 윈도우 영역. LIVE, VOD,....
 * @param stmsId 외부 연동 최초 랜딩 요청에 대한 응답 Id.
 *
 */
@Suppress("PropertyName")
data class CampaignInfo(
        @SerializedName("r")
        @Expose
        var referer: String? = null,

        @SerializedName("ep")
        @Expose
        var entryPoint: String? = null,

        @SerializedName("sti")
        @Expose
        var stmsId: String? = null
) {

    /**
     * Null fields are skipped, so the output lists only what was set. testMode is passed through
     * to printObject unchanged.
     */
    fun print(testMode: Boolean = false) {
        printObject("CampaignInfo", testMode) {
            referer?.let {
                print("referer: $it")
            }

            entryPoint?.let {
                print("entryPoint: $it")
            }

            stmsId?.let {
                print("stmsId: $it")
            }
        }
    }
}
