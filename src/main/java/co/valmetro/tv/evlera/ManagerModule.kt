/*
 * Declares a Koin module for the app's managers, where every entry is a factory, so Koin runs the
 * definition on each lookup instead of caching the result. LanguageManager is built directly, and
 * each other entry hands construction to a matching definition.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.local.HomeScreenChannelDatabase
import co.valmetro.tv.evlera.data.datasource.remote.AuthRetrofitManager
import co.valmetro.tv.evlera.data.datasource.remote.CommunitiesRetrofitManager
import co.valmetro.tv.evlera.data.datasource.remote.HomeRetrofitManager
import co.valmetro.tv.evlera.data.datasource.remote.MediaRetrofitManager
import co.valmetro.tv.evlera.data.datasource.remote.NoticeRetrofitManager
import co.valmetro.tv.evlera.data.datasource.remote.PaymentRetrofitManager
import co.valmetro.tv.evlera.data.datasource.remote.UserRetrofitManager
import co.valmetro.tv.evlera.manager.ClassPresenterSelectorManager
import co.valmetro.tv.evlera.manager.LanguageManager
import co.valmetro.tv.evlera.manager.PallyconManager
import org.koin.dsl.module

/**
 * Being internal, this module is visible only inside its own compiled module, so the Koin start-up
 * code there has to include it.
 */
internal val managerModule = module {

    factory { LanguageManager() }
    // Here this is the resolving Koin Scope and it is the ParametersHolder from the get call,
    // which is the same pair the model factories in this package receive.
    factory { UserRetrofitManagerDefinition(this, it) }
    factory { PaymentRetrofitManagerDefinition(this, it) }
    factory { CommunitiesRetrofitManagerDefinition(this, it) }
    factory { AuthRetrofitManagerDefinition(this, it) }
    factory { HomeRetrofitManagerDefinition(this, it) }
    factory { MediaRetrofitManagerDefinition(this, it) }
    factory { PallyconManagerDefinition(this, it) }
    factory { ClassPresenterSelectorManagerDefinition(this, it) }
    // The database is the exception: every lookup gets the one instance that getInstance keeps.
    factory { HomeScreenChannelDatabaseDefinition(this, it) }
    factory { NoticeRetrofitManagerDefinition(this, it) }

}
