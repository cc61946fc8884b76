/*
 * Mutable width and height pair with value equality and Kotlin-style component accessors for
 * destructuring. withSize returns a new instance instead of changing this one, and
 * withSize$default fills in the current values for arguments whose mask bit is set.
 */
package com.naver.prismplayer.utils;

public final class IntSize {

    public int width;

    public int height;

    public IntSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // each set bit of mask keeps the current value instead of the given one
    public static IntSize withSize$default(IntSize size, int width, int height, int mask, Object unused) {
        // Example: mask 2 with width 10 calls withSize(10, size.height); mask 3 copies both
        // current values and ignores the given ones.
        return size.withSize((mask & 1) != 0 ? size.width : width, (mask & 2) != 0 ? size.height : height);
    }

    public final int component1() {
        return this.width;
    }

    public final int component2() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    @org.jetbrains.annotations.NotNull
    public final IntSize withSize(int width, int height) {
        return new IntSize(width, height);
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public String toString() {
        return "Size(width=" + this.width + ", height=" + this.height + ")";
    }

    @Override
    public int hashCode() {
        // Width times 31 plus height; for example, 16 by 9 hashes to 505. The fields are mutable,
        // so the hash changes whenever they do.
        return width * 31 + this.height;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof IntSize)) {
            return false;
        } else {
            IntSize other = (IntSize) obj;
            // Width is compared first; two sizes are equal only when width and height both match,
            // which agrees with hashCode.
            if (this.width != other.width) {
                return false;
            } else {
                return this.height == other.height;
            }
        }
    }
}
