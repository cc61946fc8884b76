/*
 * Copies the country from each emitted MyInfo into the view model, so the latest value replaces
 * earlier ones.
 */
package co.valmetro.evlera.ui.community.post

import co.valmetro.evlera.base.model.login.MyInfo
import kotlinx.coroutines.flow.FlowCollector

class MyInfoCountryCollector(private val model: PostBottomSheetViewModel) : FlowCollector<MyInfo> {
    override suspend fun emit(value: MyInfo) {
        model.country = value.country
    }
}
