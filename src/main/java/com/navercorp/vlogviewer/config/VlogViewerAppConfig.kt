package com.navercorp.vlogviewer.config

import android.content.Context

import com.navercorp.vlogcommon.data.VlogUserInfo

/**
 * VlogViewerAppConfig는 Vlog Viewer를 실행시킬 때 필요한 App의 정보를 제공합니다.
 */
class VlogViewerAppConfig(private val delegate: VlogViewerAppConfigDelegate) {

    /**
     * 성인 인증 요청을 합니다.
     * @param context 실제로 성인 인증 활동을 수행할 Context
     */
    fun requestAdultVerification(context: Context) {
        // Forwards straight to the delegate; this class keeps no state.
        delegate.requestAdultVerification(context)
    }

    /**
     * 사용자의 정보 요청
     */
    suspend fun getUserInfo(): VlogUserInfo? {
        // Suspends, so call from a coroutine; null when no user info is available.
        return delegate.fetchUserInfo()
    }
}
