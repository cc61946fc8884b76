/*
 * Logs any failure of the MyInfo flow through the view model's logger; nothing is shown to the
 * user and the country is left unchanged.
 */
package co.valmetro.evlera.ui.community.post

import co.valmetro.evlera.base.model.login.MyInfo
import kotlinx.coroutines.flow.FlowCollector

class MyInfoCountryErrorHandler(private val model: PostBottomSheetViewModel) {
    suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") collector: FlowCollector<MyInfo>, e: Throwable) {
        model.logger.error("init authManager", e)
    }
}
