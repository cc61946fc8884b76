/*
 * Defines an audio processor that also holds effect parameters, player event listeners and
 * optional bypass and per-channel gain controls, with a Factory that builds one from an initial
 * parameter set.
 */
package com.naver.prismplayer.player.audio

import androidx.media3.common.audio.AudioProcessor
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PlayerEvent2

interface AudioEffect : AudioProcessor {

  var processorListener: ((PlayerEvent) -> Unit)?

  var stateListener: ((PlayerEvent2) -> Unit)?

  interface Factory {
    fun create(formats: Set<AudioEffectParams>?): AudioEffect
  }

  fun setEffects(formats: Set<AudioEffectParams>?)

  fun setBypass(bypass: Boolean) {
    // default no-op
  }

  fun setGains(gainLeft: Float, gainRight: Float) {
    // default no-op
  }
}
