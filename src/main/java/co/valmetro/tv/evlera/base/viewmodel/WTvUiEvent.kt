/*
 * Closed set of popup kinds typed by WTvSharedUiState.popupType; only Exception and ServicePopup
 * carry data.
 */
package co.valmetro.tv.evlera.base.viewmodel

import co.valmetro.evlera.base.model.popup.Popup

sealed class WTvUiEvent {
    object Idle : WTvUiEvent()
    data class Exception(val throwable: Throwable? = null) : WTvUiEvent()
    object Refresh : WTvUiEvent()
    object Back : WTvUiEvent()
    data class ServicePopup(val popup: Popup) : WTvUiEvent()
}
