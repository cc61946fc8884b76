/*
 * Screen states for the category view: Loading at start and on each reload, Error when no slot is
 * saved, Success carrying it.
 */
package co.valmetro.tv.evlera.ui.community.screens.category

import co.valmetro.tv.evlera.base.viewmodel.ViewModelCallback
import co.valmetro.evlera.base.model.community.community.media.MediaCategorySlot

interface CategoryState : ViewModelCallback {
    object Loading : CategoryState
    data class Error(val throwable: Throwable?) : CategoryState
    data class Success(val slot: MediaCategorySlot) : CategoryState
}
