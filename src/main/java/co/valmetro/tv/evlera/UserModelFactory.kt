/*
 * Builds a UserModel from Koin's Android context and a UserRepository taken from the scope, and
 * leaves any call parameters unused.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.model.UserModel
import co.valmetro.tv.evlera.data.datasource.remote.repository.UserRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val userModelFactory = { scope: Scope, _: ParametersHolder ->
    UserModel(
        scope.androidContext(),
        scope.get<UserRepository>()
    )
}
