/*
 * Koin definition function that resolves a Context from the calling scope and returns a new
 * PlayerViewModel built on it.
 */
package co.valmetro.tv.evlera

import android.content.Context

import co.valmetro.tv.evlera.presentation.viewmodel.PlayerViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PlayerViewModelDefinition : Function2<Scope, ParametersHolder, PlayerViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PlayerViewModel {
        // Without a Context binding in the scope, this get throws.
        val context: Context = p1.get()
        return PlayerViewModel(context)
    }
}
