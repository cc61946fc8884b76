/*
 * Koin definition function that builds a TermsViewModel from a Context and a TermsModel, both
 * resolved from the calling scope.
 */
package co.valmetro.tv.evlera

import android.content.Context

import co.valmetro.tv.evlera.data.datasource.model.TermsModel
import co.valmetro.tv.evlera.presentation.viewmodel.TermsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TermsViewModelDefinition : Function2<Scope, ParametersHolder, TermsViewModel> {
    override fun invoke(viewModel: Scope, it: ParametersHolder): TermsViewModel {
        // The explicit type arguments match the declared types, so these calls resolve the same
        // bindings as an inferred get would.
        val context: Context = viewModel.get<Context>()
        val termsModel: TermsModel = viewModel.get<TermsModel>()
        return TermsViewModel(context, termsModel)
    }
}
