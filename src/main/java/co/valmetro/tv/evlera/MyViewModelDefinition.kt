/*
 * Koin definition function that builds a MyViewModel from a Context, a PaymentModel and a
 * CommunitiesModel, each resolved from the calling scope.
 */
package co.valmetro.tv.evlera

import android.content.Context

import co.valmetro.tv.evlera.data.datasource.model.CommunitiesModel
import co.valmetro.tv.evlera.data.datasource.model.PaymentModel
import co.valmetro.tv.evlera.presentation.viewmodel.MyViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MyViewModelDefinition : Function2<Scope, ParametersHolder, MyViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): MyViewModel {
        val context: Context = p1.get()
        val paymentModel: PaymentModel = p1.get()
        val communitiesModel: CommunitiesModel = p1.get()
        // The arguments are positional and go in the order Context, PaymentModel,
        // CommunitiesModel, so adding or removing a dependency means changing this call to match
        // the constructor.
        return MyViewModel(context, paymentModel, communitiesModel)
    }
}
