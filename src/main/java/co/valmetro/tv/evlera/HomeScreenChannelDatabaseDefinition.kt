/*
 * Koin definition that supplies HomeScreenChannelDatabase through its getInstance factory rather
 * than a constructor, passing the Android Context registered with Koin.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.local.HomeScreenChannelDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HomeScreenChannelDatabaseDefinition : Function2<Scope, ParametersHolder, HomeScreenChannelDatabase> {
    override fun invoke(scope: Scope, it: ParametersHolder) = HomeScreenChannelDatabase.getInstance(scope.androidContext())
}
