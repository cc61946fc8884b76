/*
 * Saves each incoming sprite model on the view model and updates the flag that marks a sprite as
 * available.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import co.valmetro.evlera.base.model.media.PlayInfoSpriteModel
import kotlinx.coroutines.flow.FlowCollector

class SpriteUpdateCollector(private val viewModel: WTvThumbnailSeekViewModel
) : FlowCollector<PlayInfoSpriteModel> {
    override suspend fun emit(value: PlayInfoSpriteModel) {
        viewModel.spriteModel = value
        // The model is saved before the flag is set. Any model that equals
        // PlayInfoSpriteModel.Empty marks the sprite as unavailable.
        viewModel.isSpriteAvailable.value = viewModel.spriteModel != PlayInfoSpriteModel.Empty
    }
}
