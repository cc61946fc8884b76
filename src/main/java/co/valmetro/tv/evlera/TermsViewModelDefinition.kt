package co.valmetro.tv.evlera

import android.content.Context

import co.valmetro.tv.evlera.data.datasource.model.TermsModel
import co.valmetro.tv.evlera.presentation.viewmodel.TermsViewModel

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition; Context and TermsModel are resolved from the scope, and get() throws for either
 * if unregistered.
 */
internal object TermsViewModelDefinition : Function2<Scope, DefinitionParameters, TermsViewModel> {
    override fun invoke(viewModel: Scope, it: DefinitionParameters): TermsViewModel {
        val context: Context = viewModel.get<Context>()
        val termsModel: TermsModel = viewModel.get<TermsModel>()
        return TermsViewModel(context, termsModel)
    }
}
