package player.xing;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;

import androidx.annotation.Nullable;

import androidx.media3.extractor.MpegAudioUtil;

import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

/**
 * Seeker that uses the table of contents of a Xing header.
 */
public final class XingSeeker implements Seeker {

    public static final String TAG = "XingSeeker";

    /**
     * Returns a {@link XingSeeker} for seeking in the stream, if required information is present.
     * Returns {@code null} if not.
     *
     * @param inputLength The length of the stream in bytes, or -1 if unknown.
     * @param position The position of the start of this frame in the stream.
     * @param mpegAudioHeader The MPEG audio header associated with the frame.
     * @param frame The data in this audio frame.
     */
    @Nullable
    public static XingSeeker create(long inputLength, long position, MpegAudioUtil.Header mpegAudioHeader, ParsableByteArray frame) {
        int samplesPerFrame = mpegAudioHeader.samplesPerFrame;
        int sampleRate = mpegAudioHeader.sampleRate;

        // The flags word comes first; the frame count, byte count and table follow only when their
        // bits are set, and must be read in this order.
        int flags = frame.readInt();
        int dataSize;
        /* 1 = frame count is present
         * 2 and 4 = byte count and table of contents are present */
        if ((flags & 0x01) == 0x01) {
            dataSize = frame.readUnsignedIntToInt();
            // A zero frame count gives no duration, so no seeker is built.
            if (dataSize != 0) {
                // Duration is frames times samples per frame over sample rate, in microseconds:
                // 1000 frames of 1152 samples at 44100 Hz give about 26.12 s.
                long durationUs = Util.scaleLargeTimestamp(dataSize, 1000000L * samplesPerFrame, sampleRate);
                // Both 0x02 and 0x04 must be set; with only one, the stream gets a duration but
                // cannot seek.
                if ((flags & 0x06) == 0x06) {
                    long dataSize1 = frame.readUnsignedInt();
                    // Entry i is a byte 0 to 255: the share of the data, in 256ths, reached at i
                    // percent of the duration.
                    long[] tableOfContents = new long[100];
                    for (int i = 0; i < 100; i++) {
                        tableOfContents[i] = frame.readUnsignedByte();
                    }

                    // A mismatch is only logged; the header's byte count is still used.
                    if (inputLength != -1 && inputLength != position + dataSize1) {
                        Log.w(TAG, "XING data size mismatch: " + inputLength + ", " + (position + dataSize1));
                    }

                    return new XingSeeker(position, mpegAudioHeader.frameSize, durationUs, dataSize1, tableOfContents);
                } else {
                    return new XingSeeker(position, mpegAudioHeader.frameSize, durationUs);
                }
            }
        }
        return null;
    }

    public final long dataStartPosition;
    public final int xingFrameSize;
    public final long durationUs;
    public final long dataEndPosition;
    @Nullable
    public final long[] tableOfContents;
    public final long dataSize;

    public XingSeeker(long dataStartPosition, int xingFrameSize, long durationUs) {
        this(dataStartPosition, xingFrameSize, durationUs, -1L, /* tableOfContents= */ null);
    }

    public XingSeeker(long dataStartPosition, int xingFrameSize, long durationUs, long dataSize, @Nullable long[] tableOfContents) {
        this.dataStartPosition = dataStartPosition;
        this.xingFrameSize = xingFrameSize;
        this.durationUs = durationUs;
        this.tableOfContents = tableOfContents;
        this.dataSize = dataSize;
        dataEndPosition = dataSize != -1L ? dataStartPosition + dataSize : -1L;
    }

    @Override
    public boolean isSeekable() {
        return tableOfContents != null;
    }

    @Override
    public long getDataEndPosition() {
        return dataEndPosition;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    public long getTimeUsForPercent(int index) {
        // With a 10,000,000 µs duration, index 25 gives 2,500,000 µs.
        return durationUs * index / 100;
    }

    @Override
    public long getTimeUs(long position) {
        long dx = position - dataStartPosition;
        // Positions inside the Xing frame itself, or any position without a table, map to time 0.
        if (!isSeekable() || dx <= xingFrameSize) {
            return 0L;
        }
        long[] tableOfContents = Assertions.checkNotNull(this.tableOfContents);
        // Not a percentage: the offset in 256ths of the data size, the table's own scale, so half
        // the data gives 128.
        double percent = (double) dx * 256 / this.dataSize;

        // binary search
        int index = Util.binarySearchFloor(tableOfContents, (long) percent, true, true);
        long timeUs0 = getTimeUsForPercent(index);
        long tocContent0 = tableOfContents[index];
        long timeUs1 = getTimeUsForPercent(index + 1);
        // Past the last entry, the end of the data (256) is the upper bound.
        long tocContent1 = index == 99 ? 256 : tableOfContents[index + 1];

        double fx;
        double interpolatedTocValue;
        // Equal neighbours make this 0/0, a NaN that Math.round turns into 0, so the result is
        // timeUs0.
        if (tocContent0 == tocContent1) {
            fx = 0;
            interpolatedTocValue = 0;
        } else {
            fx = percent - tocContent0;
            interpolatedTocValue = tocContent1 - tocContent0;
        }
        return timeUs0 + Math.round(fx / interpolatedTocValue * (timeUs1 - timeUs0));
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // Without a table every seek goes to time 0, just after the Xing frame.
        if (!isSeekable()) {
            // This is not a seekable stream.
            return new SeekMap.SeekPoints(new SeekPoint(0, dataStartPosition + xingFrameSize));
        }
        long clampedTimeUs = Util.constrainValue(timeUs, 0, durationUs);
        double percentage = (clampedTimeUs * 100d / durationUs);

        double measurement = 0;
        if (percentage > 0) {
            if (percentage >= 100) {
                // The percentage is at (or beyond) the end of the stream.
                measurement = 256;
            } else {
                int startIndex = (int) percentage;
                long[] tableOfContents = Assertions.checkNotNull(this.tableOfContents);
                double tocContent0 = tableOfContents[startIndex];
                // Example: percentage 12.5 with entries 30 and 34 gives 32.
                double tocContent1 = startIndex == 99 ? 256 : tableOfContents[startIndex + 1];
                // startIndex 이후부터 현재 percentage 에 해당하는 offset 을 해당 range에서 linear interpolated 값 구하기
                double fx = percentage - startIndex;
                double interpolatedTocContent = fx * (tocContent1 - tocContent0);
                measurement = tocContent0 + interpolatedTocContent;
            }
        }

        long timeUs0 = clampedTimeUs;
        // Measurement 32 of 256 on a 1,000,000-byte stream gives byte 125,000.
        long position = Math.round((measurement / 256d) * dataSize);
        // Keeps the target after the Xing frame and before the last data byte.
        position = Util.constrainValue(position, xingFrameSize, dataSize - 1);
        return new SeekMap.SeekPoints(new SeekPoint(timeUs0, dataStartPosition + position));

    }
}
