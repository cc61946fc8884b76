/*
 * Exposes a fixed cue list as a Subtitle with a single event time at 0, returning the same list
 * for any time queried.
 */
package app.segments;

import androidx.media3.common.text.Cue;
import androidx.media3.extractor.text.Subtitle;

import java.util.List;

/** A source that returns a single list of segments. */
public final class SegmentList implements Subtitle {

  public final List<Cue> segments;

  public SegmentList(List<Cue> segments) {
    this.segments = segments;
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

  @Override
  public int getNextEventTimeIndex(long id) {
    // Returns -1 for any time, so no later event is ever reported.
    return -1;
  }

  @Override
  public List<Cue> getCues(long id) {
    return segments;
  }

  @Override
  public long getEventTime(int index) {
    return 0;
  }
}
