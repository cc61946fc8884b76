package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.remote.AuthRetrofitManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object AuthRetrofitManagerDefinition : Function2<Scope, DefinitionParameters, AuthRetrofitManager> {
    /**
     * Koin definition; androidContext() gives the locale-wrapped context BaseApp registers, and
     * parameters are ignored.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters) = AuthRetrofitManager(scope.androidContext())
}
