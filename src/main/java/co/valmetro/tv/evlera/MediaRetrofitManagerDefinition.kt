package co.valmetro.tv.evlera

import android.content.Context
import co.valmetro.tv.evlera.data.datasource.remote.MediaRetrofitManager
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object MediaRetrofitManagerDefinition : Function2<Scope, DefinitionParameters, MediaRetrofitManager> {
    /**
     * Koin definition; get<Context>() resolves the locale-wrapped context BaseApp registers, and
     * parameters are ignored.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters) = MediaRetrofitManager(scope.get<Context>())
}
