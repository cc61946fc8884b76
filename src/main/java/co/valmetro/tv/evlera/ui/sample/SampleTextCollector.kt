/*
 * Logs each incoming string through the model's logger and then passes it on unchanged inside a
 * SampleUiState.Success.
 */
package co.valmetro.tv.evlera.ui.sample

import kotlinx.coroutines.flow.FlowCollector

internal class SampleTextCollector(
    private val collector: FlowCollector<SampleUiState.Success>,
    private val model: WTvSampleViewModel,
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // Long text is logged in pieces of at most 2000 characters.
        val textChunks = value.chunked(2_000)
        for (text in textChunks) {
            model.logger.log("sampleViewModel $text")
        }
        // This runs only after every piece is logged, and it also runs for an empty string.
        collector.emit(SampleUiState.Success(value))
    }
}
