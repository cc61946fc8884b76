/*
 * Builds a NoticeModel from the Android context Koin was started with and a NoticeRepository from
 * the same scope, and ignores any parameters.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.model.NoticeModel
import co.valmetro.tv.evlera.data.datasource.remote.repository.NoticeRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val noticeModelFactory = { scope: Scope, _: ParametersHolder ->
    NoticeModel(
        scope.androidContext(),
        scope.get<NoticeRepository>()
    )
}
