/*
 * Koin definition function that builds a SettingViewModel from a Context, a NoticeModel and a
 * CommunitiesModel, each resolved from the calling scope.
 */
package co.valmetro.tv.evlera

import android.content.Context

import co.valmetro.tv.evlera.data.datasource.model.CommunitiesModel
import co.valmetro.tv.evlera.data.datasource.model.NoticeModel
import co.valmetro.tv.evlera.presentation.viewmodel.SettingViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingViewModelDefinition : Function2<Scope, ParametersHolder, SettingViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SettingViewModel {
        // The three lookups run in order, and if any of them cannot be resolved, get throws before
        // the view model is created.
        val context: Context = p1.get()
        val noticeModel: NoticeModel = p1.get()
        val communitiesModel: CommunitiesModel = p1.get()
        return SettingViewModel(context, noticeModel, communitiesModel)
    }
}
