/*
 * Wraps a DataSource and reports each stage of its lifecycle to an optional Listener, while
 * passing every call through unchanged. open announces the request before delegating, then reports
 * either the length and response headers on success or the IOException on failure. Each read
 * reports its byte counts, and close reports the URI that was in use. The Factory wraps every
 * source another factory creates with the same listener.
 */
package com.naver.exoplayer.upstream;

import android.net.Uri;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class CallbackDataSource extends DelegatingDataSource {

    public interface Listener {
        void onOpening(DataSpec dataSpec);
        void onOpened(DataSpec dataSpec, long length, Map<String, List<String>> headers);
        void onBytesRead(byte[] buffer, int offset, int readLength, int bytesRead);
        void onClosed(Uri uri);
        void onError(IOException e);
    }

    public static class Factory extends DelegatingDataSourceFactory {

        public final CallbackDataSource.Listener listener;

        public Factory(DataSource.Factory factory, Listener listener) {
            super(factory);
            this.listener = listener;
        }

        @Override
        public DataSource wrapSource(DataSource source) {
            return new CallbackDataSource(source, listener);
        }
    }

    public final CallbackDataSource.Listener listener;

    public CallbackDataSource(DataSource source, CallbackDataSource.Listener listener) {
        super(source);
        this.listener = listener;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        if (listener != null) {
            listener.onOpening(dataSpec);
        }
        try {
            long length = super.open(dataSpec);
            if (listener != null) {
                // Headers are fetched only after a successful open, so the listener sees those of
                // this response.
                listener.onOpened(dataSpec, length, getResponseHeaders());
            }
            return length;
        } catch (IOException e) {
            if (listener != null) {
                listener.onError(e);
            }
            // Rethrown after notifying, so callers still see the failure.
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int bytesRead = super.read(buffer, offset, readLength);
        if (listener != null) {
            // At end of stream bytesRead is C.RESULT_END_OF_INPUT (-1), and listeners receive it
            // as is.
            listener.onBytesRead(buffer, offset, readLength, bytesRead);
        }
        return bytesRead;
    }

    @Override
    public void close() throws IOException {
        // The URI is captured before closing because a closed source may no longer report it;
        // onClosed is skipped if close throws.
        Uri uri = getUri();
        super.close();
        if (listener != null) {
            listener.onClosed(uri);
        }
    }
}
