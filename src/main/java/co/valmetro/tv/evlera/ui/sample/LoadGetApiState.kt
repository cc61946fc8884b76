/*
 * Reducer that ignores the current SampleUiState and always returns Loading.
 */
package co.valmetro.tv.evlera.ui.sample

internal object LoadGetApiState : (SampleUiState) -> SampleUiState {
    override fun invoke(state: SampleUiState): SampleUiState {
        return SampleUiState.Loading
    }
}
