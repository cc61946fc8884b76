/*
 * Gives audio effects shared output buffering: one reusable direct buffer, sized to the largest
 * request so far, is filled, flipped and handed out once through getOutput.
 */
package com.naver.prismplayer.player.audio

import androidx.media3.common.audio.AudioProcessor
import java.nio.ByteBuffer
import java.nio.ByteOrder

abstract class BaseAudioEffect : AudioEffect {
  @Volatile
  var enabled: Boolean = false
    protected set

  protected var inputBuffer: ByteBuffer = AudioProcessor.EMPTY_BUFFER
  protected var outputBuffer: ByteBuffer = AudioProcessor.EMPTY_BUFFER

  /**
   * Resetting to EMPTY_BUFFER means a second call before new output returns an empty buffer.
   */
  override fun getOutput() = outputBuffer.also {
    outputBuffer = AudioProcessor.EMPTY_BUFFER
  }

  // Copies the remaining bytes of the buffer unchanged into the output buffer
  protected fun copyToOutput(buffer: ByteBuffer) {
    val remaining = buffer.remaining()
    if (remaining == 0) {
      return
    }
    replaceOutputBuffer(remaining).put(buffer).flip()
  }

  protected fun replaceOutputBuffer(count: Int): ByteBuffer {
    // The buffer only grows: for example, a 4096-byte request followed by a 1024-byte request
    // reuses the 4096-capacity buffer after clear.
    if (this.inputBuffer.capacity() < count) {
      this.inputBuffer = ByteBuffer.allocateDirect(count).order(ByteOrder.nativeOrder())
    } else {
      this.inputBuffer.clear()
    }
    this.outputBuffer = this.inputBuffer
    return this.outputBuffer
  }

  override fun setBypass(bypass: Boolean) {
    this.enabled = bypass
  }
}
