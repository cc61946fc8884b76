/*
 * Declares the marker type for effect parameters, plus helpers that find one kind of effect in a
 * set and read or replace the player's normalization parameters on the main thread.
 */
package com.naver.prismplayer.player.audio

import com.naver.prismplayer.scheduler.assertMainThread
import com.naver.prismplayer.scheduler.postToMainThread
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.audio.AudioNormalizeParams.Mode

/**
 * The parameters of one audio effect that the player applies to its audio output, such as loudness
 * normalization.
 */
interface AudioEffectParams

inline fun <reified T : AudioEffectParams> Iterable<AudioEffectParams>?.firstEffect(): T? {
  // Returns null when the receiver is null or holds no T; otherwise it returns the first element
  // that is a T.
  return this?.firstOrNull { it is T } as? T
}

fun AudioNormalizeParams.Mode.modeName() = when (this) {
  Mode.DEFAULT -> "Default"
  Mode.CLIENT -> "Client"
  Mode.STRICT -> "Strict"
  Mode.QUALITY_SECURE -> "QualitySecure"
  Mode.TRANSPARENT -> "Transparent"
  Mode.NONE -> "None"
}

var PrismPlayer.audioNormalizeParams: AudioNormalizeParams?
  get() {
    assertMainThread()
    return audioEffectParams?.let { params ->
      params.filterIsInstance<AudioNormalizeParams>().firstOrNull()
    }
  }
  set(value) {
    if (value == null) {
      return
    }
    // The replacement runs later on the main thread, so the getter, which asserts that thread,
    // sees the new value only after this block runs.
    postToMainThread {
      val effectParams = (audioEffectParams?.takeIf { it.isNotEmpty() }?.toMutableSet() ?: mutableSetOf())
        .apply {
          // Removing before adding keeps at most one normalization entry in the set.
          removeAll {
            it is AudioNormalizeParams
          }
          add(value.copy())
        }
      audioEffectParams = effectParams
    }
  }
