/*
 * Read-only layout values: row, column and item counts, width, height, offset and scale.
 */
package co.valmetro.evlera.common.ui.compose.content;

public interface ContentLayoutValues {

    int getRowCount();

    int getColumnCount();

    int getItemCount();

    int getWidth();

    int getHeight();

    int getOffset();

    float getScale();
}
