/*
 * Holds service popup state: the popups to show, an init flag and a forced-update flag, all
 * defaulting to empty or false.
 */
package co.valmetro.tv.evlera.ui.service

import co.valmetro.tv.evlera.base.viewmodel.ViewModelCallback
import co.valmetro.evlera.base.model.popup.Popup

data class WTvServicePopupUiState(
    val init : Boolean = false,
    val popupList : List<Popup> = listOf(),
    val isForcedUpdate: Boolean = false
) : ViewModelCallback
