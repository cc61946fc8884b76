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
 * Every entry is a factory, so each lookup builds a new instance. Callers never share a manager,
 * and any state it holds lasts only as long as its holder.
 */
internal val managerModule = module {

    factory { LanguageManager() }
    factory { UserRetrofitManager() }
    factory { PaymentRetrofitManager() }
    factory { CommunitiesRetrofitManager() }
    factory { AuthRetrofitManager() }
    factory { HomeRetrofitManager() }
    factory { MediaRetrofitManager() }
    factory { PallyconManager() }
    factory { ClassPresenterSelectorManager() }
    // Like the rest, a new HomeScreenChannelDatabase object is constructed on every lookup.
    factory { HomeScreenChannelDatabase() }
    factory { NoticeRetrofitManager() }

}
