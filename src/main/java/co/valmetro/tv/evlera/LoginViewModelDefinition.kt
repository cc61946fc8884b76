/*
 * Koin definition function that resolves a Context and an AuthModel from the calling scope and
 * hands them, in that order, to a new LoginViewModel.
 */
package co.valmetro.tv.evlera

import android.content.Context

import co.valmetro.tv.evlera.data.datasource.model.AuthModel
import co.valmetro.tv.evlera.presentation.viewmodel.LoginViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginViewModelDefinition : Function2<Scope, ParametersHolder, LoginViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): LoginViewModel {
        // If either lookup cannot be resolved, get throws and no view model is built.
        val context: Context = p1.get()
        val authModel: AuthModel = p1.get()
        return LoginViewModel(context, authModel)
    }
}
