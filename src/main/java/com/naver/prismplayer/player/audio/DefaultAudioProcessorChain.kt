/*
 * Builds one effect per factory at construction and passes listener, parameter and bypass changes
 * on to all of them. When a looper is set and the caller is on another thread, parameter updates
 * are posted to that looper's thread. When a handler exists, bypass changes go through
 * runOnHandler. The chain caches the bypass flag and each listener, so a repeated identical value
 * is not sent again.
 */
package com.naver.prismplayer.player.audio

import com.naver.prismplayer.scheduler.runOnHandler
import android.os.Handler
import android.os.Looper
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PlayerEvent2

internal class DefaultAudioProcessorChain(factories: Array<AudioEffect.Factory>, formats: Set<AudioEffectParams>?) :
  AudioProcessorChain {

  private var handler: Handler? = null

  private var bypass = false

  private var chainLooper: Looper? = null

  override fun getLooper() = chainLooper

  /**
   * A new handler is created only when the looper changes; a null looper clears the handler, so
   * later updates run on the caller's thread.
   */
  override fun setLooper(value: Looper?) {
      if (chainLooper != value) {
        chainLooper = value
        handler = value?.let {
          Handler(it)
        }
      }
    }

  private var stateListener: ((PlayerEvent2) -> Unit)? = null
  private var processorListener: ((PlayerEvent) -> Unit)? = null

  override fun getPlayerListener() = processorListener

  override fun setPlayerListener(value: ((PlayerEvent) -> Unit)?) {
      if (processorListener != value) {
        processorListener = value
        processors.forEach {
          it.processorListener = value
        }
      }
    }

  override fun getEventListener() = stateListener

  override fun setEventListener(value: ((PlayerEvent2) -> Unit)?) {
      if (stateListener != value) {
        stateListener = value
        processors.forEach {
          it.stateListener = value
        }
      }
    }

  override fun getProcessors() = processors

  /**
   * Factories are called in array order, each with the initial formats, so the processors keep
   * that order.
   */
  private val processors = factories.map {
    it.create(formats)
  }.toTypedArray()

  private fun applyEffects(formats: Set<AudioEffectParams>?) {
    processors.forEach {
      it.setEffects(formats)
    }
  }

  private fun applyBypass(enabled: Boolean) {
    processors.forEach {
      it.setBypass(enabled)
    }
  }

  private fun updateBypass(enabled: Boolean) {
    if (bypass != enabled) {
      bypass = enabled
      handler?.let {
        runOnHandler(it) {
          applyBypass(enabled)
        }
      } ?: applyBypass(enabled)
    }
  }

  /**
   * Arrange audio effect params
   */
  override fun setFormats(formats: Set<AudioEffectParams>?) {
    // When no looper is set and the caller's thread has none either, both sides are null and the
    // effects are applied inline.
    if (Looper.myLooper() != chainLooper) {
      handler?.let {
        it.post {
          applyEffects(formats)
        }
      } ?: applyEffects(formats)
    } else {
      applyEffects(formats)
    }
  }

  /**
   * Sets whether the processors bypass the audio buffer
   */
  override fun setEnabled(enabled: Boolean) {
    updateBypass(enabled)
  }
}
