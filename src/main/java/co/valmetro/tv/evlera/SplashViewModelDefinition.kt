/*
 * Koin definition function that resolves a Context from the calling scope and returns a new
 * SplashViewModel built on it.
 */
package co.valmetro.tv.evlera

import android.content.Context

import co.valmetro.tv.evlera.presentation.viewmodel.SplashViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SplashViewModelDefinition : Function2<Scope, ParametersHolder, SplashViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SplashViewModel {
        // get throws when the scope has no Context binding.
        val context: Context = p1.get()
        return SplashViewModel(context)
    }
}
