/*
 * Builds a PaymentModel from Koin's Android context and a PaymentRepository resolved by type, and
 * discards the ParametersHolder argument.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.model.PaymentModel
import co.valmetro.tv.evlera.data.datasource.remote.repository.PaymentRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val paymentModelFactory = { scope: Scope, _: ParametersHolder ->
    PaymentModel(
        scope.androidContext(),
        scope.get<PaymentRepository>()
    )
}
