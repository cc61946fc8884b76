/*
 * Koin definition that builds PaymentRetrofitManager from the Context resolved by type in the
 * scope, so it receives BaseApp's locale-wrapped context.
 */
package co.valmetro.tv.evlera

import android.content.Context
import co.valmetro.tv.evlera.data.datasource.remote.PaymentRetrofitManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PaymentRetrofitManagerDefinition : Function2<Scope, ParametersHolder, PaymentRetrofitManager> {
    override fun invoke(scope: Scope, it: ParametersHolder) = PaymentRetrofitManager(scope.get<Context>())
}
