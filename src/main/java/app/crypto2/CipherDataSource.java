/*
 * Wraps a DataSource and decrypts what it reads. open opens the inner source first, then starts an
 * AesCtrCipher in decrypt mode at the request's absolute byte position, seeded from the spec's
 * cache key. Reads that start mid-stream therefore line up with the keystream used when writing.
 * Headers, URI and transfer listeners pass straight through.
 */
package app.crypto2;

import android.net.Uri;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import androidx.annotation.Nullable;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

import androidx.media3.datasource.TransferListener;

public final class CipherDataSource implements DataSource {

    public final DataSource wrappedSource;

    public final byte[] key;

    @Nullable
    public AesCtrCipher cipher;

    public CipherDataSource(byte[] key, DataSource dataSource) {
        this.wrappedSource = dataSource;
        this.key = key;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return this.wrappedSource.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        this.cipher = null;
        this.wrappedSource.close();
    }

    @Override
    @Nullable
    public Uri getUri() {
        return this.wrappedSource.getUri();
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        long bytesOpened = this.wrappedSource.open(dataSpec);
        // Mode 2 is Cipher.DECRYPT_MODE.
        this.cipher = new AesCtrCipher(2, this.key, dataSpec.key, dataSpec.uriPositionOffset + dataSpec.position);
        return bytesOpened;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // A zero-length request returns 0 without touching the inner source or the cipher.
        if (length == 0) {
            return 0;
        }
        int read = this.wrappedSource.read(buffer, offset, length);
        // End of input (-1) passes through without advancing the keystream.
        if (read == -1) {
            return -1;
        }
        // Only the bytes actually read are decrypted, so the cipher stays aligned with the stream
        // position for the next read.
        Util.castNonNull(this.cipher).cryptInPlace(buffer, offset, read);
        return read;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        Assertions.checkNotNull(transferListener);
        this.wrappedSource.addTransferListener(transferListener);
    }
}
