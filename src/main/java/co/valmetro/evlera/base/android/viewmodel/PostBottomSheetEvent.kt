/*
 * Sealed set of bottom sheet states: four payload-free stages, an init failure carrying its
 * exception, and a rate-limit failure whose TooManyRequest detail may be null.
 */
package co.valmetro.evlera.base.android.viewmodel

import co.valmetro.evlera.base.model.response.errorbody.TooManyRequest

sealed class PostBottomSheetEvent {
    object Idle : PostBottomSheetEvent()

    object Loading : PostBottomSheetEvent()

    object Ready : PostBottomSheetEvent()

    object Empty : PostBottomSheetEvent()

    data class InitError(val exception: Exception) : PostBottomSheetEvent()

    data class StateApiTrafficLimited(
        val exception: Exception,
        val tooManyRequest: TooManyRequest?
    ) : PostBottomSheetEvent()
}
