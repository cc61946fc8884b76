package app.segments;

import source.Segment;
import source.SegmentSource;

import java.util.List;

/** A source that returns a single list of segments. */
public final class SegmentList implements SegmentSource {

  public final List<Segment> segments;

  public SegmentList(List<Segment> segments) {
    this.segments = segments;
  }

  /**
   * Exposes exactly one list: getSegments ignores id, findIndex always gives -1 and getId always
   * 0.
   */
  @Override
  public int getCount() {
    return 1;
  }

  @Override
  public int findIndex(long id) {
    return -1;
  }

  @Override
  public List<Segment> getSegments(long id) {
    return segments;
  }

  @Override
  public long getId(int index) {
    return 0;
  }
}
