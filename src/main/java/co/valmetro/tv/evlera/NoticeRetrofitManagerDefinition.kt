/*
 * Koin definition that constructs NoticeRetrofitManager with the Context that Koin resolves by
 * type, and leaves injection parameters unused.
 */
package co.valmetro.tv.evlera

import android.content.Context
import co.valmetro.tv.evlera.data.datasource.remote.NoticeRetrofitManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NoticeRetrofitManagerDefinition : Function2<Scope, ParametersHolder, NoticeRetrofitManager> {
    override fun invoke(scope: Scope, it: ParametersHolder) = NoticeRetrofitManager(scope.get<Context>())
}
