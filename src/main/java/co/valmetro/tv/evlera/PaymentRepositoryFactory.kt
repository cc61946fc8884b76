/*
 * Builds a PaymentRepository for Koin, passing the constructor one dependency that scope.get()
 * resolves by the parameter's type.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.remote.repository.PaymentRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PaymentRepositoryFactory : (Scope, ParametersHolder) -> PaymentRepository {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): PaymentRepository = PaymentRepository(scope.get())
}
