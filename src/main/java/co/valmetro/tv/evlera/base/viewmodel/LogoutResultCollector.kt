/*
 * Acts as a flow collector that posts one Variant.Custom event on the global bus for each login
 * result.
 */
package co.valmetro.tv.evlera.base.viewmodel

import co.valmetro.evlera.base.android.globalbus.GlobalBus
import co.valmetro.evlera.base.model.login.LoginResult
import app.state.Variant
import kotlinx.coroutines.flow.FlowCollector

class LogoutResultCollector(private val globalBus: GlobalBus) :
    FlowCollector<LoginResult> {
    override suspend fun emit(value: LoginResult) {
        handleLoginResult(value)
    }

    private suspend fun handleLoginResult(result: LoginResult) {
        // The result's contents are never read here.
        globalBus.post(Variant.Custom)
    }
}
