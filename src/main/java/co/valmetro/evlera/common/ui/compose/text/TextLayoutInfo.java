/*
 * Holds an immutable pair of a text width and a container width. Equality, hashing and the string
 * form are all based on both fields. copy$default takes each value either from its arguments or
 * from the current instance, depending on the mask bits, and copy builds the new instance.
 */
package co.valmetro.evlera.common.ui.compose.text;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TextLayoutInfo {
    public final int textWidth;
    public final int containerWidth;

    public TextLayoutInfo(int textWidth, int containerWidth) {
        this.textWidth = textWidth;
        this.containerWidth = containerWidth;
    }

    // Each set bit in mask keeps the current value of that property instead of the given one.
    public static TextLayoutInfo copy$default(TextLayoutInfo info, int textWidth, int containerWidth, int mask, Object marker) {
        // Bit 1 keeps textWidth and bit 2 keeps containerWidth. Mask 3 therefore returns an equal
        // copy, whatever widths are passed.
        return info.copy((mask & 1) != 0 ? info.textWidth : textWidth, (mask & 2) != 0 ? info.containerWidth : containerWidth);
    }

    public final int getTextWidth() {
        return this.textWidth;
    }

    public final int getContainerWidth() {
        return this.containerWidth;
    }

    public final int component1() {
        return this.textWidth;
    }

    public final int component2() {
        return this.containerWidth;
    }

    @NonNull
    public final TextLayoutInfo copy(int textWidth, int containerWidth) {
        return new TextLayoutInfo(textWidth, containerWidth);
    }

    @Override
    @NonNull
    public String toString() {
        return "TextLayoutInfo(textWidth=" + this.textWidth + ", containerWidth=" + this.containerWidth + ')';
    }

    @Override
    public int hashCode() {
        // Example: widths 100 and 40 hash to 100 times 31 plus 40, which is 3140. Pairs that are
        // equal under equals always hash alike.
        return (Integer.hashCode(this.textWidth) * 31) + Integer.hashCode(this.containerWidth);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextLayoutInfo)) {
            return false;
        }
        TextLayoutInfo textLayoutInfo = (TextLayoutInfo) other;
        return this.textWidth == textLayoutInfo.textWidth && this.containerWidth == textLayoutInfo.containerWidth;
    }
}
