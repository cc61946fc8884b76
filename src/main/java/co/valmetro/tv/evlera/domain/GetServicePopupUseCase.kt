package co.valmetro.tv.evlera.domain

import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.popup.Popup
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.data.repository.ServiceRepository
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetServicePopupUseCase @Inject constructor(
    private val repository: ServiceRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
): FlowUseCase<Unit, List<Popup>>(dispatcher) {
    override fun execute(parameters: Unit): Flow<Result<List<Popup>>> {
        // The device type is read once, when execute builds the flow, not on each emission. The
        // "ftv" match is case-sensitive, and any other device type falls back to ANDROID_TV.
        return repository.getServicePopup(
            null,
            // Fire TV devices report a device type containing "ftv"
            // RuntimeConfig has no device type here; Fire TV announces itself through its system feature.
            if (AppGlobals.appContext.packageManager.hasSystemFeature("amazon.hardware.fire_tv"))
                "FIRE_TV"
            else
                "ANDROID_TV"
        ).map {
            Result.Success(it)
        }
    }
}
