/*
 * Wraps an AudioSink so that configuration, buffer and discontinuity events are recorded in call
 * order before being forwarded, and can later be written out as text. configure, handleBuffer and
 * handleDiscontinuity append entries to dumpables, and dump replays them in that order into an
 * IndentingDumper. Buffers are recorded as a hash of their bytes rather than the bytes themselves,
 * and lastBuffer makes a buffer that is offered several times appear only once.
 */
package com.naver.prismplayer.player.exocompat;

import androidx.media3.exoplayer.audio.AudioSink;
import com.naver.prismplayer.player.exocompat.IndentingDumper.Dumpable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.annotation.Nullable;

public class DumpableAudioSink extends androidx.media3.exoplayer.audio.ForwardingAudioSink implements Dumpable {
    public final List<Dumpable> dumpables = new ArrayList<>();
    @Nullable
    public ByteBuffer lastBuffer;

    public static final class ConfigDumpable implements Dumpable {
        public final int channelCount;
        public final int pcmEncoding;
        public final int sampleRate;

        @Override
        public void dump(IndentingDumper dumper) {
            dumper.startBlock("config").addField("pcmEncoding", Integer.valueOf(this.pcmEncoding)).addField("channelCount", Integer.valueOf(this.channelCount)).addField("sampleRate", Integer.valueOf(this.sampleRate)).removeBlock();
        }

        public ConfigDumpable(int inputPcmEncoding, int inputChannelCount, int inputSampleRate) {
            this.pcmEncoding = inputPcmEncoding;
            this.channelCount = inputChannelCount;
            this.sampleRate = inputSampleRate;
        }
    }

    public static final class BufferDumpable implements Dumpable {
        public final int dataHash;
        public final long timeUs;

        @Override
        public void dump(IndentingDumper dumper) {
            dumper.startBlock("buffer").addField("time", Long.valueOf(this.timeUs)).addField("data", Integer.valueOf(this.dataHash)).removeBlock();
        }

        public BufferDumpable(ByteBuffer buffer, long presentationTimeUs) {
            this.timeUs = presentationTimeUs;
            // The remaining bytes are read for hashing and the position is then restored, so the
            // wrapped sink still receives every byte; for example, a buffer at position 4 with 8
            // bytes remaining is hashed over those 8 bytes and left at position 4.
            int position = buffer.position();
            byte[] bArr = new byte[buffer.remaining()];
            buffer.get(bArr);
            ((Buffer) buffer).position(position);
            this.dataHash = Arrays.hashCode(bArr);
        }
    }

    public static final class DiscontinuityDumpable implements Dumpable {
        @Override
        public void dump(IndentingDumper dumper) {
            dumper.startBlock("discontinuity").removeBlock();
        }
    }

    @Override
    public void dump(IndentingDumper dumper) {
        int i = 0;
        int size = this.dumpables.size();
        while (i < size) {
            this.dumpables.get(i).dump(dumper);
            i++;
        }
    }

    @Override
    public boolean handleBuffer(ByteBuffer buffer, long presentationTimeUs, int encodedAccessUnitCount) throws AudioSink.InitializationException, AudioSink.WriteException {
        // handleBuffer may be called again with the same, partly consumed buffer after returning
        // false; this identity check stops that buffer from being recorded twice.
        if (buffer != this.lastBuffer) {
            this.dumpables.add(new BufferDumpable(buffer, presentationTimeUs));
            this.lastBuffer = buffer;
        }
        boolean n0 = super.handleBuffer(buffer, presentationTimeUs, encodedAccessUnitCount);
        // Once the sink has taken the whole buffer, lastBuffer is cleared, so a reused ByteBuffer
        // object holding new data is recorded again.
        if (n0) {
            this.lastBuffer = null;
        }
        return n0;
    }

    @Override
    public void reset() {
        // Cleared so the first buffer after reset is recorded even if it is the same object as the
        // last one seen.
        this.lastBuffer = null;
        super.reset();
    }

    @Override
    public void flush() {
        // Same reason as in reset(): the first buffer after a flush must always be recorded.
        this.lastBuffer = null;
        super.flush();
    }

    @Override
    public void handleDiscontinuity() {
        this.dumpables.add(new DiscontinuityDumpable());
        super.handleDiscontinuity();
    }

    @Override
    public void configure(androidx.media3.common.Format inputFormat, int specifiedBufferSize, @Nullable int[] outputChannels) throws AudioSink.ConfigurationException {
        // Only the encoding, channel count and sample rate of the format are recorded.
        this.dumpables.add(new ConfigDumpable(inputFormat.pcmEncoding, inputFormat.channelCount, inputFormat.sampleRate));
        super.configure(inputFormat, specifiedBufferSize, outputChannels);
    }

    public DumpableAudioSink(AudioSink sink) {
        super(sink);
    }
}
