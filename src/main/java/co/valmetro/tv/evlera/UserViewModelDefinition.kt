/*
 * Koin definition function that builds a UserViewModel from a Context, a UserModel and a
 * LanguageModel, each resolved from the calling scope.
 */
package co.valmetro.tv.evlera

import android.content.Context

import co.valmetro.tv.evlera.data.datasource.model.LanguageModel
import co.valmetro.tv.evlera.data.datasource.model.UserModel
import co.valmetro.tv.evlera.presentation.viewmodel.UserViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserViewModelDefinition : Function2<Scope, ParametersHolder, UserViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UserViewModel {
        // The lookups run in order, and the first unresolvable type makes get throw, so no view
        // model is constructed.
        val context: Context = p1.get()
        val userModel: UserModel = p1.get()
        val languageModel: LanguageModel = p1.get()
        return UserViewModel(context, userModel, languageModel)
    }
}
