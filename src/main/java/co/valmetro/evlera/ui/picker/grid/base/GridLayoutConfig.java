/*
 * Contract for a grid's shape: its column count and its spacing.
 */
package co.valmetro.evlera.ui.picker.grid.base;

public interface GridLayoutConfig {
  int getColumnCount();

  int getSpacing();
}
