/*
 * Holds loudness normalization settings as a data class whose equality and hashing compare the
 * metadata bytes by content rather than by array reference.
 */
package com.naver.prismplayer.player.audio

data class AudioNormalizeParams @JvmOverloads constructor(
  var normalizeMode: Mode = Mode.NONE,
  var targetLoudness: Float = DEFAULT_TARGET_LOUDNESS,
  var metadata: ByteArray? = null
) : AudioEffectParams {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as AudioNormalizeParams

    if (normalizeMode != other.normalizeMode) return false
    if (targetLoudness != other.targetLoudness) return false
    // The value is copied to a local so the smart cast to non-null holds for the mutable property.
    val metadata = metadata
    if (metadata != null) {
      val otherMetadata = other.metadata ?: return false
      if (!metadata.contentEquals(otherMetadata)) return false
    } else if (other.metadata != null) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    var result = normalizeMode.hashCode()
    result = 31 * result + targetLoudness.hashCode()
    // Uses the array's content hash, so instances that are equal under equals also share a hash
    // code; null metadata adds 0.
    result = 31 * result + (metadata?.contentHashCode() ?: 0)
    return result
  }

  enum class Mode {
    DEFAULT,
    CLIENT,
    STRICT,
    QUALITY_SECURE,
    TRANSPARENT,
    NONE
  }

  companion object {
    const val EXTRA_DEBUG = "AudioNormalizer.EXTRA_DEBUG"

    const val DEFAULT_TARGET_LOUDNESS = -16.0f
  }
}
