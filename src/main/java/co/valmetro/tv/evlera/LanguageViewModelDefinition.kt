/*
 * Koin definition function that builds a LanguageViewModel from one dependency looked up in the
 * scope it is invoked with.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.model.LanguageModel
import co.valmetro.tv.evlera.presentation.viewmodel.LanguageViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LanguageViewModelDefinition : Function2<Scope, ParametersHolder, LanguageViewModel> {
    override fun invoke(viewModel: Scope, it: ParametersHolder): LanguageViewModel {
        // Koin's get throws when the scope cannot resolve a LanguageModel, so that model must be
        // registered before this definition runs.
        val languageModel: LanguageModel = viewModel.get<LanguageModel>()
        return LanguageViewModel(languageModel)
    }
}
