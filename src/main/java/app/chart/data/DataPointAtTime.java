/*
 * Mutable holder pairing a long time with a float reading. equals and hashCode both cover the two
 * fields, so changing either through the public fields or the setters while the object sits in a
 * hash set, or serves as a map key, leaves it filed under a stale hash.
 */
package app.chart.data;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

public final class DataPointAtTime {
    public long time;

    public float dataPoint;

    public DataPointAtTime(long time, float dataPoint) {
        this.time = time;
        this.dataPoint = dataPoint;
    }

    public final long component1() {
        return this.time;
    }

    public final float component2() {
        return this.dataPoint;
    }

    @NotNull
    public final DataPointAtTime copy(long time, float dataPoint) {
        return new DataPointAtTime(time, dataPoint);
    }

    /**
     * Bit 0 of the mask keeps this object's time in place of j, and bit 1 keeps its dataPoint in
     * place of f. For example, mask 2 with j = 5 yields a copy with time 5 and the original
     * dataPoint. The last argument is never read.
     */
    public static /* synthetic */ DataPointAtTime copy$default(DataPointAtTime dataPointAtTime, long j, float f, int i, Object obj) {
        if ((i & 1) != 0) {
            j = dataPointAtTime.time;
        }
        if ((i & 2) != 0) {
            f = dataPointAtTime.dataPoint;
        }
        return dataPointAtTime.copy(j, f);
    }

    @Override
    @NotNull
    public String toString() {
        return "DataPointAtTime(time=" + this.time + ", dataPoint=" + this.dataPoint + ")";
    }

    @Override
    public int hashCode() {
        // 31 * timeHash + pointHash, built from the same two fields equals compares.
        return (Long.hashCode(this.time) * 31) + Float.hashCode(this.dataPoint);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DataPointAtTime)) {
            return false;
        }
        DataPointAtTime dataPointAtTime = (DataPointAtTime) other;
        // Float.compare, rather than !=, makes NaN equal to NaN and tells 0.0f apart from -0.0f,
        // which keeps equals consistent with Float.hashCode.
        if (this.time != dataPointAtTime.time || Float.compare(this.dataPoint, dataPointAtTime.dataPoint) != 0) {
            return false;
        }
        return true;
    }

    public final long getTime() {
        return this.time;
    }

    public final void setTime(long j) {
        this.time = j;
    }

    public final float getDataPoint() {
        return this.dataPoint;
    }

    public final void setDataPoint(float f) {
        this.dataPoint = f;
    }
}
