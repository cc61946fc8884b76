package audio;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.util.UnstableApi;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import androidx.annotation.CallSuper;

/**
 * Formats passed to configure() are only pending. They take effect at flush(), which copies them
 * into the current formats used while processing.
 */
@UnstableApi
public abstract class BaseAudioProcessor implements AudioProcessor {

    /**
     * The pending input audio format.
     */
    public AudioFormat pendingInputAudioFormat;
    /**
     * The pending output audio format.
     */
    public AudioFormat pendingOutputAudioFormat;
    /**
     * The current input audio format.
     */
    public AudioFormat inputAudioFormat;
    /**
     * The current output audio format.
     */
    public AudioFormat outputAudioFormat;
    public ByteBuffer buffer;
    public ByteBuffer outputBuffer;
    public boolean inputEnded;

    /**
     * Creates a new audio processor with a single input and output.
     */
    public BaseAudioProcessor() {
        buffer = AudioProcessor.EMPTY_BUFFER;
        outputBuffer = AudioProcessor.EMPTY_BUFFER;
        pendingInputAudioFormat = AudioFormat.NOT_SET;
        pendingOutputAudioFormat = AudioFormat.NOT_SET;
        inputAudioFormat = AudioFormat.NOT_SET;
        outputAudioFormat = AudioFormat.NOT_SET;
    }

    @Override
    @CanIgnoreReturnValue
    public final AudioFormat configure(AudioFormat inputAudioFormat)
            throws UnhandledAudioFormatException {

        this.pendingInputAudioFormat = inputAudioFormat;
        this.pendingOutputAudioFormat = onConfigure(inputAudioFormat);
        // The returned format is NOT_SET whenever onConfigure() reported the processor inactive.
        return isActive() ? pendingOutputAudioFormat : AudioFormat.NOT_SET;
    }

    /**
     * Returns whether the pending output format is set.
     */
    @Override
    public boolean isActive() {
        // Identity comparison: active exactly when onConfigure() returned something other than the
        // NOT_SET instance.
        return pendingOutputAudioFormat != AudioFormat.NOT_SET;
    }

    @Override
    public final void flush() {
        outputBuffer = AudioProcessor.EMPTY_BUFFER;
        inputEnded = false;
        // This copy is what makes a new configuration apply. Input queued before flush() is still
        // processed with the old formats.
        inputAudioFormat = pendingInputAudioFormat;
        outputAudioFormat = pendingOutputAudioFormat;
        onFlush();
    }

    /**
     * Flushes, then clears the buffer and all formats.
     */
    @Override
    public final void reset() {
        // flush() runs first so onFlush() still sees the pending formats. onReset() runs last,
        // after every field is cleared.
        flush();
        buffer = AudioProcessor.EMPTY_BUFFER;
        pendingInputAudioFormat = AudioFormat.NOT_SET;
        pendingOutputAudioFormat = AudioFormat.NOT_SET;
        inputAudioFormat = AudioFormat.NOT_SET;
        outputAudioFormat = AudioFormat.NOT_SET;
        onReset();
    }

    // AudioProcessor implementation.

    /**
     * Returns whether input has ended and all output has been taken.
     */
    @Override
    @CallSuper
    public boolean isEnded() {
        // Compares by identity. A drained output buffer that has not yet been taken with c() still
        // counts as not ended.
        return inputEnded && outputBuffer == AudioProcessor.EMPTY_BUFFER;
    }

    /**
     * Marks the end of the input.
     */
    @Override
    public final void queueEndOfStream() {
        inputEnded = true;
        onQueueEndOfStream();
    }

    /**
     * Returns the pending output and clears it.
     */
    @Override
    @CallSuper
    public ByteBuffer getOutput() {
        // Returns the shared buffer itself. replaceOutputBuffer() may clear and reuse it, so the
        // caller must consume it before more input is queued.
        ByteBuffer outputBuffer = this.outputBuffer;
        this.outputBuffer = AudioProcessor.EMPTY_BUFFER;
        return outputBuffer;
    }

    // Internal methods.

    /**
     * Returns the output format for processing input in the specified format, or {@link
     * AudioFormat#NOT_SET} if the processor is not active for it.
     *
     * <p>The default implementation returns {@link AudioFormat#NOT_SET}.
     *
     * @param inputAudioFormat The format of audio that will be queued after the next call to {@link
     *     #flush()}.
     * @return The output audio format for processing input in {@code inputAudioFormat}.
     * @throws UnhandledAudioFormatException Thrown if the specified format can't be processed.
     */
    @CanIgnoreReturnValue
    public AudioFormat onConfigure(AudioFormat inputAudioFormat)
            throws UnhandledAudioFormatException {
        return AudioFormat.NOT_SET;
    }

    /**
     * Called when the processor is flushed.
     */
    public void onFlush() {
        // Do nothing.
    }

    /**
     * Called when the end-of-stream is queued to the processor.
     */
    public void onQueueEndOfStream() {
        // Do nothing.
    }

    /**
     * Called when the processor is reset. Subclasses should override this method to clear any state.
     */
    public void onReset() {
        // Do nothing.
    }

    /**
     * Makes a cleared buffer of at least {@code size} bytes the current output buffer and returns it.
     *
     * @param size The required output buffer size in bytes.
     * @return The new output buffer.
     */
    public final ByteBuffer replaceOutputBuffer(int size) {
        // Only grows. A smaller request clears and reuses the existing buffer, which is direct and
        // in native byte order.
        if (buffer.capacity() < size) {
            buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            buffer.clear();
        }

        outputBuffer = buffer;
        return buffer;
    }

    /**
     * Returns whether the current output buffer has remaining bytes.
     */
    public final boolean hasPendingOutput() {
        return outputBuffer.hasRemaining();
    }
}
