/*
 * Koin definition function that resolves a Context from the calling scope and wraps it in a new
 * NextVideoViewModel.
 */
package co.valmetro.tv.evlera

import android.content.Context

import co.valmetro.tv.evlera.presentation.viewmodel.NextVideoViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NextVideoViewModelDefinition :
    Function2<Scope, ParametersHolder, NextVideoViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): NextVideoViewModel {
        // get throws if the scope has no Context binding.
        val context: Context = p1.get()
        return NextVideoViewModel(context)
    }
}
