/*
 * State usable by WTvBaseViewModel; defaults: screensaver off, empty URL, Back popup.
 */
package co.valmetro.tv.evlera.base.viewmodel

data class WTvSharedUiState(
    val startScreenSaver: Boolean = false,
    val screenSaverImageUrl: String = "",
    val popupType: WTvUiEvent = WTvUiEvent.Back
) : ViewModelCallback
