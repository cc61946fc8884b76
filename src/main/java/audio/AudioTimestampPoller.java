package audio;

import android.annotation.TargetApi;
import android.media.AudioTimestamp;
import android.media.AudioTrack;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.media3.common.C;
import androidx.media3.common.util.Util;

/**
 * Polls for timestamp information from an {@link AudioTrack}.
 */
public final class AudioTimestampPoller {

    /**
     * Timestamp polling states.
     */
    public static final int STATE_INITIALIZING = 0;
    public static final int STATE_TIMESTAMP = 1;
    public static final int STATE_TIMESTAMP_ADVANCING = 2;
    public static final int STATE_NO_TIMESTAMP = 3;
    public static final int STATE_ERROR = 4;

    /**
     * The polling interval for states where there is a timestamp available.
     */
    public static final int FAST_POLL_INTERVAL_US = 10000;

    /**
     * The polling interval for states where there is no timestamp available.
     */
    public static final int SLOW_POLL_INTERVAL_US = 10000000;

    /**
     * The polling interval for the error state.
     */
    public static final int ERROR_POLL_INTERVAL_US = 500000;

    /**
     * The time to wait in {@link #STATE_INITIALIZING} for a timestamp before assuming none is
     * available.
     */
    public static final int ERROR_RECOVERY_INTERVAL_US = 500000;

    /**
     * The timestamp wrapper to poll, or {@code null} below API 19.
     */
    @Nullable
    public final AudioTimestampV19 timestampV19;

    /**
     * Frame position when STATE_TIMESTAMP was entered. The next timestamp is compared with it to
     * detect advancing. It is POSITION_UNSET after each reset.
     */
    public long lastFramePosition;
    public int state;
    /**
     * Time of the last reset. Timestamps sampled before it are dropped, and 500 ms after it with
     * no timestamp the poller gives up.
     */
    public long initializeSystemTimeUs;
    /**
     * Minimum gap between polls. It is set per state by setState().
     */
    public long sampleIntervalUs;
    public long lastPollSystemTimeUs;

    /**
     * Creates a new audio timestamp poller based on the given audio track.
     *
     * @param audioTrack The audio track to poll.
     */
    public AudioTimestampPoller(AudioTrack audioTrack) {
        // Below API 19 no wrapper is created, so reset() does nothing and the poller stays in
        // STATE_NO_TIMESTAMP for its whole life.
        if (Util.SDK_INT >= 19) {
            timestampV19 = new AudioTimestampV19(audioTrack);
            reset();
        } else {
            timestampV19 = null;
            setState(STATE_NO_TIMESTAMP);
        }
    }

    /**
     * Polls for latest audio timestamps.
     *
     * @param systemTimeUs The current system time, obtained using {@link System#nanoTime()} divided by
     *     1000.
     * @return {@code true} if a new timestamp is available.
     */
    @TargetApi(19)
    public boolean maybePollTimestamp(long systemTimeUs) {
        // Throttles polling. At FAST_POLL_INTERVAL_US a poll happens at most every 10 ms, and in
        // slow states every 10 s. Because reset zeroes lastPollSystemTimeUs, the first call after
        // a reset always polls.
        if (timestampV19 == null || (systemTimeUs - lastPollSystemTimeUs) < sampleIntervalUs) {
            return false;
        }
        lastPollSystemTimeUs = systemTimeUs;
        // Updated in every state, STATE_ERROR included, so the wrap count keeps tracking the raw
        // position between polls.
        boolean audioTimestampPolled = timestampV19.updateTimestamp();
        switch (state) {
            case STATE_INITIALIZING:
                if (audioTimestampPolled) {
                    if (timestampV19.getTimestampSystemTimeUs() >= initializeSystemTimeUs) {
                        // We have an initial timestamp, but don't know if it's advancing yet.
                        lastFramePosition = timestampV19.getFramePosition();
                        setState(STATE_TIMESTAMP);
                    } else {
                        // Drop the timestamp, as it was sampled before the last reset.
                        audioTimestampPolled = false;
                    }
                } else if (systemTimeUs - initializeSystemTimeUs > ERROR_RECOVERY_INTERVAL_US) {
                    // More than 500 ms after the reset with no timestamp: fall back to slow
                    // polling.
                    setState(STATE_NO_TIMESTAMP);
                }
                break;
            case STATE_TIMESTAMP:
                if (audioTimestampPolled) {
                    // We have a timestamp that appears to be advancing.
                    long framePosition = timestampV19.getFramePosition();
                    // Only a strictly larger position counts as advancing. An equal position keeps
                    // fast polling in STATE_TIMESTAMP.
                    if (framePosition > lastFramePosition) {
                        setState(STATE_TIMESTAMP_ADVANCING);
                    }
                    // Else the timestamp frame position is stationary. Assume it may be static.
                } else {
                    // The audio timestamp stopped advancing, stop using it.
                    reset();
                }
                break;
            case STATE_TIMESTAMP_ADVANCING:
                if (!audioTimestampPolled) {
                    // The audio timestamp stopped advancing, stop using it.
                    reset();
                }
                break;
            case STATE_NO_TIMESTAMP:
                // A timestamp showing up while none was expected restarts initialization. This
                // call still returns true.
                if (audioTimestampPolled) {
                    reset();
                }
                break;
            case STATE_ERROR:
                // Do nothing. Wait for reset.
                break;
            default:
                throw new IllegalStateException();
        }
        // A stale timestamp dropped while initializing yields false. In STATE_ERROR a polled
        // timestamp still yields true.
        return audioTimestampPolled;
    }

    /**
     * Resets the poller if it is in the error state.
     */
    public void maybeRecover() {
        if (state == STATE_ERROR) {
            reset();
        }
    }

    /**
     * Returns the poller to the initializing state if timestamps are supported.
     */
    public void reset() {
        if (timestampV19 != null) {
            setState(STATE_INITIALIZING);
        }
    }

    /**
     * Returns whether the timestamp appears to be advancing. If {@code true}, call {@link
     * #getTimestampSystemTimeUs()} and {@link #getFramePosition()} to access the timestamp.
     */
    public boolean isTimestampAdvancing() {
        return state == STATE_TIMESTAMP_ADVANCING;
    }

    /**
     * Returns whether the poller has a timestamp. If {@code true}, call {@link
     * #getTimestampSystemTimeUs()} and {@link #getFramePosition()} to access the timestamp.
     */
    public boolean hasTimestamp() {
        return state == STATE_TIMESTAMP || state == STATE_TIMESTAMP_ADVANCING;
    }

    /**
     * Sets the error state, in which polled timestamps are not acted on until {@link
     * #maybeRecover()} or {@link #reset()} is called.
     */
    public void setError() {
        setState(STATE_ERROR);
    }

    /**
     * Returns the system time in microseconds at which the timestamp was sampled, or {@link
     * C#TIME_UNSET} if timestamps are not supported.
     */
    @TargetApi(19)
    public long getTimestampSystemTimeUs() {
        return timestampV19 != null ? timestampV19.getTimestampSystemTimeUs() : C.TIME_UNSET;
    }

    /**
     * Returns the estimate of the whole output frames consumed to date, or {@link
     * C#POSITION_UNSET} if timestamps are not supported.
     */
    @TargetApi(19)
    public long getFramePosition() {
        return timestampV19 != null ? timestampV19.getFramePosition() : C.POSITION_UNSET;
    }

    public final void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_INITIALIZING:
                // Force polling a timestamp immediately, and poll quickly.
                lastPollSystemTimeUs = 0;
                lastFramePosition = C.POSITION_UNSET;
                // Read from System.nanoTime() here, so callers must pass systemTimeUs from the
                // same clock, divided by 1000, or the staleness and recovery checks compare
                // unrelated times.
                initializeSystemTimeUs = System.nanoTime() / 1000;
                sampleIntervalUs = FAST_POLL_INTERVAL_US;
                break;
            case STATE_TIMESTAMP:
                sampleIntervalUs = FAST_POLL_INTERVAL_US;
                break;
            case STATE_TIMESTAMP_ADVANCING:
            case STATE_NO_TIMESTAMP:
                sampleIntervalUs = SLOW_POLL_INTERVAL_US;
                break;
            case STATE_ERROR:
                sampleIntervalUs = ERROR_POLL_INTERVAL_US;
                break;
            default:
                // Only the five STATE_ constants are accepted.
                throw new IllegalStateException();
        }
    }

    /**
     * Wraps an {@link AudioTimestamp}, exposing a monotonically increasing frame position.
     */
    @RequiresApi(19)
    public static final class AudioTimestampV19 {

        public final AudioTrack audioTrack;
        public final AudioTimestamp audioTimestamp;

        /**
         * Number of times the raw position has gone down. It is never cleared for the life of this
         * wrapper.
         */
        public long rawTimestampFramePositionWrapCount;
        public long lastRawTimestampFramePosition;
        public long lastTimestampFramePosition;

        /**
         * Creates a new {@code AudioTimestampV19} that wraps the specified {@code audioTrack}.
         *
         * @param audioTrack The audio track that will provide timestamps.
         */
        public AudioTimestampV19(AudioTrack audioTrack) {
            this.audioTrack = audioTrack;
            audioTimestamp = new AudioTimestamp();
        }

        /**
         * Attempts to update the audio track timestamp. Returns {@code true} if the timestamp was
         * updated, in which case the updated timestamp system time and position can be accessed with
         * {@link #getTimestampSystemTimeUs()} and {@link #getFramePosition()}. Returns {@code
         * false} if no timestamp is available, in which case those methods should not be called.
         */
        public boolean updateTimestamp() {
            boolean updated = audioTrack.getTimestamp(audioTimestamp);
            if (updated) {
                long rawFramePosition = audioTimestamp.framePosition;
                // Any decrease counts as one wrap, whatever its cause.
                if (lastRawTimestampFramePosition > rawFramePosition) {
                    // The raw 32-bit position wrapped around.
                    rawTimestampFramePositionWrapCount++;
                }
                lastRawTimestampFramePosition = rawFramePosition;
                // Example: raw 4294967290, then raw 6, gives wrap count 1 and position 6 +
                // 4294967296 = 4294967302.
                lastTimestampFramePosition = rawFramePosition + (rawTimestampFramePositionWrapCount << 32);
            }
            return updated;
        }

        /**
         * Returns the system time in microseconds of the most recently updated timestamp. See {@link
         * android.media.AudioTimestamp#nanoTime}.
         */
        public long getTimestampSystemTimeUs() {
            // Integer division truncates to whole microseconds.
            return audioTimestamp.nanoTime / 1000;
        }

        /**
         * Returns the estimate of the whole output frames consumed, corrected for wrap-around.
         */
        public long getFramePosition() {
            return lastTimestampFramePosition;
        }
    }
}
