/*
 * Three screen states: loaded text, loading, and failure whose cause may be null.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.tv.evlera.base.viewmodel.ViewModelCallback

internal sealed interface SampleUiState : ViewModelCallback {
    data class Success(val text: String) : SampleUiState
    object Loading : SampleUiState
    data class Error(val throwable: Throwable?) : SampleUiState
}
