package co.valmetro.evlera.ui.picker.grid.util;

public interface GridPositionListener {
  /**
   * Receives the new position; its valid range is the caller's.
   */
  void onPositionChanged(int position);
}
