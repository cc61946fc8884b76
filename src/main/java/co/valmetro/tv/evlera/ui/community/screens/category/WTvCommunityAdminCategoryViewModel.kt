/*
 * Turns the media category slot held in saved state into screen state. At construction it starts
 * collecting actions and then sends Retry. Each Retry cancels any running load and starts a
 * collector that shows Loading, then Error or Success for every slot value.
 */
package co.valmetro.tv.evlera.ui.community.screens.category

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import co.valmetro.tv.evlera.base.viewmodel.WTvBaseViewModel
import co.valmetro.evlera.base.model.community.community.media.MediaCategorySlot
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class WTvCommunityAdminCategoryViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
) : WTvBaseViewModel<CategoryState, CategoryEffect>() {
    /**
     * Reads the "MediaCategorySlot" key, which is null when absent, and emits again whenever that
     * key is set.
     */
    private val mediaCategorySlot = savedStateHandle.getStateFlow<MediaCategorySlot?>("MediaCategorySlot", null)

    private var loadJob: Job? = null

    override fun createInitialState(): CategoryState {
        return CategoryState.Loading
    }

    init {
        observeStateFlows()
        uiAction(CategoryEffect.Retry)
    }

    private fun loadData() {
        // Cancelling first keeps a single collector alive, so repeated retries don't stack
        // duplicate state updates.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            updateState { CategoryState.Loading }

            mediaCategorySlot.collect {
                if (it == null) {
                    updateState { CategoryState.Error(Throwable()) }
                } else {
                    updateState { CategoryState.Success(slot = it) }
                }
            }
        }
    }

    private fun observeStateFlows() = viewModelScope.launch {
        actions.collectLatest { action ->
            when (action) {
                is CategoryEffect.Retry -> loadData()
                else -> Unit
            }
        }
    }
}
