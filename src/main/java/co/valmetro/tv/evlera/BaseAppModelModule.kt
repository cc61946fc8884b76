/*
 * Declares the Koin module that supplies the data-layer models; every definition is a factory, so
 * each injection gets a new instance rather than a shared one.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.model.AuthModel
import co.valmetro.tv.evlera.data.datasource.model.CommunitiesModel
import co.valmetro.tv.evlera.data.datasource.model.HeaderModel
import co.valmetro.tv.evlera.data.datasource.model.HomeModel
import co.valmetro.tv.evlera.data.datasource.model.HomeScreenChannelModel
import co.valmetro.tv.evlera.data.datasource.model.LanguageModel
import co.valmetro.tv.evlera.data.datasource.model.MoreGridModel
import co.valmetro.tv.evlera.data.datasource.model.NoticeModel
import co.valmetro.tv.evlera.data.datasource.model.PaymentModel
import co.valmetro.tv.evlera.data.datasource.model.TermsModel
import co.valmetro.tv.evlera.data.datasource.model.UserModel

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Most entries delegate to a top-level factory function, handing it this Scope and the call-site
 * parameters, so the construction details live in that function.
 */
val modelModule = module {
    factory<UserModel> {
        userModelFactory(this, it)
    }

    factory<PaymentModel> {
        paymentModelFactory(this, it)
    }

    factory<CommunitiesModel> {
        communitiesModelFactory(this, it)
    }

    factory<HomeModel> {
        homeModelFactory(this, it)
    }

    factory<HeaderModel> {
        headerModelFactory(this, it)
    }

    factory<MoreGridModel> {
        moreGridModelFactory(this, it)
    }

    factory<LanguageModel> {
        languageModelFactory(this, it)
    }

    // TermsModel and AuthModel are built inline; androidContext() fails unless Koin was started
    // with an Android context, and AuthModel's second argument is resolved by its parameter type.
    factory<TermsModel> {
        TermsModel(androidContext())
    }

    factory<AuthModel> {
        AuthModel(androidContext(), get())
    }

    factory<NoticeModel> {
        noticeModelFactory(this, it)
    }

    factory<HomeScreenChannelModel> {
        homeScreenChannelModelFactory(this, it)
    }
}
