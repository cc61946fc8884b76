/*
 * Immutable value holding one key frame's timestamp, starting byte offset and byte size, with
 * data-class-style destructuring, copying, equality, hashing and text form. Two instances are
 * equal exactly when all three longs match.
 */
package com.naver.prismplayer.manifest.hls;

public final class KeyFrameInfo {

    public final long timeStamp;

    public final long startByteOffset;

    public final long size;

    public KeyFrameInfo(long timeStamp, long startByteOffset, long size) {
        this.timeStamp = timeStamp;
        this.startByteOffset = startByteOffset;
        this.size = size;
    }

    /**
     * Timestamp of the frame from the start of the media.
     */
    public final long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Byte offset of the start of the frame in the media.
     */
    public final long getStartByteOffset() {
        return startByteOffset;
    }

    /**
     * Frame size in bytes.
     */
    public final long getSize() {
        return size;
    }

    /**
     * component1 through component3 return the fields in constructor order, which makes
     * destructuring possible.
     */
    public final long component1() {
        return timeStamp;
    }

    public final long component2() {
        return startByteOffset;
    }

    public final long component3() {
        return size;
    }

    @org.jetbrains.annotations.NotNull
    public final KeyFrameInfo copy(long timeStamp, long startByteOffset, long size) {
        return new KeyFrameInfo(timeStamp, startByteOffset, size);
    }

    // Each set bit in the mask keeps the current value of the matching field.
    public static KeyFrameInfo copy$default(KeyFrameInfo info, long timeStamp, long startByteOffset, long size, int mask, Object handler) {
        // Example: mask 5 keeps timeStamp and size from info and takes the passed startByteOffset;
        // the handler argument is ignored.
        return info.copy((mask & 1) != 0 ? info.timeStamp : timeStamp,
                (mask & 2) != 0 ? info.startByteOffset : startByteOffset,
                (mask & 4) != 0 ? info.size : size);
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KeyFrameInfo)) {
            return false;
        }
        KeyFrameInfo info = (KeyFrameInfo) other;
        if (timeStamp != info.timeStamp) {
            return false;
        }
        if (startByteOffset != info.startByteOffset) {
            return false;
        }
        return size == info.size;
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes with multiplier 31 in field order: values 1, 2 and 3
        // give (1*31+2)*31+3 = 1026.
        return (Long.hashCode(timeStamp) * 31 + Long.hashCode(startByteOffset)) * 31 + Long.hashCode(size);
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public String toString() {
        return "KeyFrameInfo(timeStamp=" + timeStamp + ", startByteOffset=" + startByteOffset + ", size=" + size + ")";
    }
}
