/*
 * Wraps a DataSink and encrypts bytes with AesCtrCipher before handing them on. open builds a
 * fresh cipher from the shared key and the spec's cache key, positioned at the spec's absolute
 * byte offset, so bytes written at a position match what CipherDataSource decrypts there. close
 * drops the cipher.
 */
package app.crypto2;

import androidx.media3.datasource.DataSpec;
import androidx.media3.common.util.Util;

import java.io.IOException;

import androidx.annotation.Nullable;

import androidx.media3.datasource.DataSink;

public final class CipherDataSink implements DataSink {

    public final DataSink dataSink;

    public final byte[] key;

    @Nullable
    public final byte[] scratch;

    @Nullable
    public AesCtrCipher cipher;

    public CipherDataSink(byte[] key, DataSink dataSink) {
        this(key, dataSink, null);
    }

    @Override
    public void close() throws IOException {
        this.cipher = null;
        this.dataSink.close();
    }

    @Override
    public void open(DataSpec dataSpec) throws IOException {
        this.dataSink.open(dataSpec);
        // Mode 1 is Cipher.ENCRYPT_MODE.
        this.cipher = new AesCtrCipher(1, this.key, dataSpec.key, dataSpec.uriPositionOffset + dataSpec.position);
    }

    @Override
    public void write(byte[] data, int offset, int length) throws IOException {
        // Without a scratch buffer the caller's array is encrypted in place and so is altered.
        // With one, the data is encrypted into scratch in chunks of its size: for example, 10000
        // bytes with a 4096-byte buffer go out as 4096, 4096 and 1808.
        byte[] scratch = this.scratch;
        if (scratch == null) {
            Util.castNonNull(this.cipher).cryptInPlace(data, offset, length);
            this.dataSink.write(data, offset, length);
        } else {
            int written = 0;
            while (written < length) {
                int chunk = Math.min(length - written, scratch.length);
                Util.castNonNull(this.cipher).crypt(data, offset + written, chunk, this.scratch, 0);
                this.dataSink.write(this.scratch, 0, chunk);
                written += chunk;
            }
        }
    }

    public CipherDataSink(byte[] key, DataSink dataSink, @Nullable byte[] scratch) {
        this.dataSink = dataSink;
        this.key = key;
        this.scratch = scratch;
    }
}
