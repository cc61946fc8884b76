package com.naver.prismplayer.analytics.qoe

import pp.a_2
import pp.c_2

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
        @c_2("r")
        @a_2
        var referer: String? = null,

        @c_2("ep")
        @a_2
        var entryPoint: String? = null,

        @c_2("sti")
        @a_2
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
