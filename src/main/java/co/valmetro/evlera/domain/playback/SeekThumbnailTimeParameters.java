/*
 * Immutable value holding a seek position in seekingMs, a duration, an isTimeMachine flag and a
 * maxTimeMachineDuration. Equality, hashing and toString cover all four fields in declaration
 * order, and copy or copy$default produce new instances with some fields replaced. Nothing here
 * checks ranges, so a seek past the duration or a negative value is stored as given.
 */
package co.valmetro.evlera.domain.playback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SeekThumbnailTimeParameters {
  public final long seekingMs;

  public final long duration;

  public final boolean isTimeMachine;

  public final long maxTimeMachineDuration;

  public SeekThumbnailTimeParameters(long seekingMs, long duration, boolean isTimeMachine,
      long maxTimeMachineDuration) {
    this.seekingMs = seekingMs;
    this.duration = duration;
    this.isTimeMachine = isTimeMachine;
    this.maxTimeMachineDuration = maxTimeMachineDuration;
  }

  public final long getSeekingMs() {
    return this.seekingMs;
  }

  public final long getDuration() {
    return this.duration;
  }

  public final boolean isTimeMachine() {
    return this.isTimeMachine;
  }

  public final long getMaxTimeMachineDuration() {
    return this.maxTimeMachineDuration;
  }

  public final long component1() {
    return this.seekingMs;
  }

  public final long component2() {
    return this.duration;
  }

  public final boolean component3() {
    return this.isTimeMachine;
  }

  public final long component4() {
    return this.maxTimeMachineDuration;
  }

  // Each set bit in mask keeps this instance's value for the matching argument.
  public static SeekThumbnailTimeParameters copy$default(SeekThumbnailTimeParameters parameters,
      long seekingMs, long duration, boolean isTimeMachine, long maxTimeMachineDuration, int mask,
      Object marker) {
    // Bits 0x1, 0x2, 0x4 and 0x8 map to the four fields in declaration order. Mask 0x5 keeps the
    // source's seekingMs and isTimeMachine and takes the passed duration and
    // maxTimeMachineDuration.
    if ((mask & 0x1) != 0)
      seekingMs = parameters.seekingMs;
    if ((mask & 0x2) != 0)
      duration = parameters.duration;
    if ((mask & 0x4) != 0)
      isTimeMachine = parameters.isTimeMachine;
    if ((mask & 0x8) != 0)
      maxTimeMachineDuration = parameters.maxTimeMachineDuration;
    return parameters.copy(seekingMs, duration, isTimeMachine, maxTimeMachineDuration);
  }

  @NonNull
  public final SeekThumbnailTimeParameters copy(long seekingMs, long duration, boolean isTimeMachine, long maxTimeMachineDuration) {
    return new SeekThumbnailTimeParameters(seekingMs, duration, isTimeMachine, maxTimeMachineDuration);
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other)
      return true;
    // Every field is a primitive, so the == comparisons are exact, including the one on the
    // boolean flag.
    return (other instanceof SeekThumbnailTimeParameters &&
      this.seekingMs == ((SeekThumbnailTimeParameters)other).seekingMs &&
      this.duration == ((SeekThumbnailTimeParameters)other).duration &&
      this.isTimeMachine == ((SeekThumbnailTimeParameters)other).isTimeMachine &&
      this.maxTimeMachineDuration == ((SeekThumbnailTimeParameters)other).maxTimeMachineDuration);
  }

  @Override
  public int hashCode() {
    // Folds the fields with factor 31 in declaration order. With seekingMs 1, duration 2, flag
    // true and max 3: (1*31+2)*31 = 1023, plus 1 is 1024, times 31 is 31744, plus 3 is 31747.
    int result = Long.hashCode(this.seekingMs);
    result = (result * 31 + Long.hashCode(this.duration)) * 31;
    // The flag adds 1 to the hash when true and 0 when false.
    int timeMachine = this.isTimeMachine ? 1 : 0;
    if (timeMachine != 0)
      timeMachine = 1;
    return (result + timeMachine) * 31 + Long.hashCode(this.maxTimeMachineDuration);
  }

  @Override
  @NonNull
  public String toString() {
    return "SeekThumbnailTimeParameters(seekingMs=" + this.seekingMs + ", duration=" + this.duration + ", isTimeMachine=" + this.isTimeMachine + ", maxTimeMachineDuration=" + this.maxTimeMachineDuration + ')';
  }
}
