package co.valmetro.evlera.ui.picker.grid.util;

/**
 * No position range is enforced at this level; callers define indexing.
 */
public interface GridSelectionState {
  boolean isSelected(int position);
  boolean isEnabled(int position);
  void setSelected(int position, boolean selected);
}
