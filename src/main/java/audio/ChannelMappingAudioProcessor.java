package audio;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.audio.AudioProcessor;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.nio.ByteBuffer;

/**
 * An {@link AudioProcessor} that applies a mapping from input channels onto specified output
 * channels. This can be used to rearrange channels and to drop channels.
 */
public final class ChannelMappingAudioProcessor extends BaseAudioProcessor {

  /** Creates a new processor for applying channel mappings to PCM streams. */
  public ChannelMappingAudioProcessor() {}

  @Nullable public int[] channelMap;
  @Nullable public int[] pendingOutputChannelMap;

  /**
   * Sets the channel mapping. After calling this method, call {@link #configure(AudioFormat)} to
   * start using the new channel map.
   *
   * @param channelMap The input channel to sample for each output channel.
   */
  public void setChannelMap(@Nullable int[] channelMap) {
    this.channelMap = channelMap;
  }

  @CanIgnoreReturnValue
  @Override
  public AudioFormat onConfigure(AudioFormat inputAudioFormat)
      throws UnhandledAudioFormatException {
    // A null map means the processor is inactive and input passes through unchanged.
    @Nullable int[] channelMap = this.channelMap;
    if (channelMap == null) {
      return AudioFormat.NOT_SET;
    }
    if (inputAudioFormat.encoding != C.ENCODING_PCM_16BIT) {
      throw new UnhandledAudioFormatException(inputAudioFormat);
    }

    // Active when the channel count changes or any channel moves. An identity map with the same
    // count gives NOT_SET.
    boolean active = inputAudioFormat.channelCount != channelMap.length;
    for (int i = 0; i < channelMap.length; i++) {
      int channelIndex = channelMap[i];
      if (channelIndex >= inputAudioFormat.channelCount) {
        throw new UnhandledAudioFormatException(inputAudioFormat);
      }
      active |= (channelIndex != i);
    }

    return active
        ? new AudioFormat(inputAudioFormat.sampleRate, channelMap.length, C.ENCODING_PCM_16BIT)
        : AudioFormat.NOT_SET;
  }

  @Override
  public void queueInput(ByteBuffer inputBuffer) {
    // Assume the input is PCM 16-bit signed.
    int[] channelMap = androidx.media3.common.util.Assertions.checkNotNull(this.pendingOutputChannelMap);

    int position = inputBuffer.position();
    int limit = inputBuffer.limit();

    // Example: stereo 16-bit input is 4 bytes per frame. 400 bytes is 100 frames, which with a
    // one-entry map gives 200 output bytes.
    int frameCount = (limit - position) / inputAudioFormat.bytesPerFrame;
    int outputSize = frameCount * outputAudioFormat.bytesPerFrame;
    ByteBuffer buffer = replaceOutputBuffer(outputSize);

    while (position < limit) {
      for (int channelIndex : channelMap) {
        // Each sample is 2 bytes, hence 2 * channelIndex. The absolute getShort leaves the input
        // position untouched.
        buffer.putShort(inputBuffer.getShort(position + 2 * channelIndex));
      }
      position += inputAudioFormat.bytesPerFrame;
    }
    // Marks the whole input as consumed.
    inputBuffer.position(limit);
    // Flips the buffer so the output can be read from the start.
    buffer.flip();
  }

  @Override
  public void onFlush() {
    // A map set after configure() is not picked up until the next flush.
    this.pendingOutputChannelMap = channelMap;
  }

  @Override
  public void onReset() {
    pendingOutputChannelMap = null;
    channelMap = null;
  }
}
