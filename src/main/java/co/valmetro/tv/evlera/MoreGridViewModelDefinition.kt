/*
 * Koin definition function that builds a MoreGridViewModel from three scope lookups: a Context, a
 * HomeModel and a MoreGridModel, passed in that order.
 */
package co.valmetro.tv.evlera

import android.content.Context

import co.valmetro.tv.evlera.data.datasource.model.HomeModel
import co.valmetro.tv.evlera.data.datasource.model.MoreGridModel
import co.valmetro.tv.evlera.presentation.viewmodel.MoreGridViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MoreGridViewModelDefinition : Function2<Scope, ParametersHolder, MoreGridViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): MoreGridViewModel {
        // Lookups run top to bottom, and the first type the scope cannot resolve makes get throw
        // before the constructor is reached.
        val context: Context = p1.get()
        val homeModel: HomeModel = p1.get()
        val moreGridModel: MoreGridModel = p1.get()
        return MoreGridViewModel(context, homeModel, moreGridModel)
    }
}
