/*
 * Closed set of actions usable as WTvBaseViewModel's Action type and emitted via uiAction or
 * uiActionWithDelay; only the data classes carry payloads.
 */
package co.valmetro.tv.evlera.base.viewmodel

import co.valmetro.evlera.base.model.popup.Popup

sealed class WTvUiAction : ViewModelContract {
    object Refresh : WTvUiAction()
    object Home : WTvUiAction()
    object Search : WTvUiAction()
    object Play : WTvUiAction()
    object Pause : WTvUiAction()
    object Next : WTvUiAction()
    object Previous : WTvUiAction()
    object Select : WTvUiAction()
    object Scroll : WTvUiAction()
    object Exit : WTvUiAction()
    object Retry : WTvUiAction()
    /**
     * The throwable defaults to null, so this action can be sent without a cause.
     */
    data class ShowExceptionPopup(val throwable: Throwable? = null) : WTvUiAction()
    data class ShowMenu(val show: Boolean) : WTvUiAction()
    data class ShowServicePopup(val popup: Popup) : WTvUiAction()
}
