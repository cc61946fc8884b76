/*
 * Acts as a singleton flow collector that passes the wid of each emitted user info to AuthLogger.
 */
package co.valmetro.tv.evlera.base.viewmodel

import co.valmetro.evlera.base.model.login.MyInfo
import kotlinx.coroutines.flow.FlowCollector
import co.valmetro.evlera.base.android.util.AuthLogger
object MyInfoCollector : FlowCollector<MyInfo> {
    override suspend fun emit(value: MyInfo) {
        handleMyInfo(value)
    }

    private suspend fun handleMyInfo(myInfo: MyInfo) {
        // This runs once per emitted value and keeps no state between calls.
        AuthLogger.setUserId(myInfo.wid)
    }
}
