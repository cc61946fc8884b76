/*
 * Immutable value pairing a duration with a current position, both longs, with component
 * accessors, a copy helper and value-based equality. Two instances are equal exactly when both
 * fields match, and copy returns a new object rather than changing this one.
 */
package co.valmetro.evlera.domain.playback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PlaybackProgressParameters {
  public final long duration;

  public final long currentPosition;

  public PlaybackProgressParameters(long duration, long currentPosition) {
    this.duration = duration;
    this.currentPosition = currentPosition;
  }

  public final long getDuration() {
    return this.duration;
  }

  public final long getCurrentPosition() {
    return this.currentPosition;
  }

  public final long component1() {
    return this.duration;
  }

  public final long component2() {
    return this.currentPosition;
  }

  // Each set bit in mask keeps this instance's value for the matching argument.
  public static PlaybackProgressParameters copy$default(PlaybackProgressParameters parameters,
      long duration, long currentPosition, int mask, Object marker) {
    // Bit 0x1 maps to duration and bit 0x2 to currentPosition. For example, mask 0x2 with duration
    // 9 yields a copy with duration 9 and the source's position.
    if ((mask & 0x1) != 0)
      duration = parameters.duration;
    if ((mask & 0x2) != 0)
      currentPosition = parameters.currentPosition;
    return parameters.copy(duration, currentPosition);
  }

  @NonNull
  public final PlaybackProgressParameters copy(long duration, long currentPosition) {
    return new PlaybackProgressParameters(duration, currentPosition);
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other)
      return true;
    return (other instanceof PlaybackProgressParameters &&
      this.duration == ((PlaybackProgressParameters)other).duration &&
      this.currentPosition == ((PlaybackProgressParameters)other).currentPosition);
  }

  @Override
  public int hashCode() {
    // For non-negative values below 2^31, Long.hashCode returns the value itself, so duration 2
    // and position 5 hash to 2*31+5 = 67.
    return Long.hashCode(this.duration) * 31 + Long.hashCode(this.currentPosition);
  }

  @Override
  @NonNull
  public String toString() {
    return "PlaybackProgressParameters(duration=" + this.duration + ", currentPosition=" + this.currentPosition + ')';
  }
}
