/*
 * Converts durations between time units with TimeUnit. Converting to a coarser unit truncates, so
 * 59999 ms gives 59 seconds and 0 minutes.
 */
package co.valmetro.evlera.base.android.extensions;

import java.util.concurrent.TimeUnit;

/**
 * Time conversion extensions
 */
public final class TimeConversionsKt {
  public static final long millisToSeconds(long $this$millisToSeconds) {
    return TimeUnit.MILLISECONDS.toSeconds($this$millisToSeconds);
  }

  public static final long millisToMinutes(long $this$millisToMinutes) {
    return TimeUnit.MILLISECONDS.toMinutes($this$millisToMinutes);
  }

  /**
   * TimeUnit saturates on overflow, so very large day counts return Long.MAX_VALUE instead of
   * wrapping.
   */
  public static final long daysToMillis(long $this$daysToMillis) {
    return TimeUnit.DAYS.toMillis($this$daysToMillis);
  }
}
