/*
 * Provides a pass-through DataSource that forwards every call to one wrapped upstream source, so
 * subclasses override only the calls they change. It also provides two factory bases for building
 * such sources. DelegatingDataSourceFactory creates a source from another factory and hands it to
 * wrapSource. ChainedDataSourceFactory creates one source from each factory in a list and hands
 * them all to createChained.
 */
package com.naver.exoplayer.upstream;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DelegatingDataSource implements DataSource {

    /**
     * Every call lands here, and subclasses reach it through super.
     */
    public final DataSource upstream;

    public DelegatingDataSource(DataSource source) {
        this.upstream = source;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        return upstream.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return upstream.read(buffer, offset, readLength);
    }

    @Nullable
    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        upstream.close();
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        // Forwarded so that transfer events come from the upstream source, not from this wrapper.
        upstream.addTransferListener(transferListener);
    }

    public static abstract class ChainedDataSourceFactory implements DataSource.Factory {

        public final List<DataSource.Factory> factories;

        public ChainedDataSourceFactory(List<DataSource.Factory> factories) {
            this.factories = factories;
        }

        public abstract DataSource createChained(@NonNull List<DataSource> sources);

        @Override
        public final DataSource createDataSource() {
            // A null list yields a null source rather than an empty chain.
            if (factories == null) return null;
            List<DataSource> sources = new ArrayList<>();
            for (DataSource.Factory factory : factories) {
                // Sources are created in list order, so createChained sees them in that order, and
                // a null from a factory stays in the list.
                sources.add(factory.createDataSource());
            }
            return createChained(sources);
        }
    }

    public static abstract class DelegatingDataSourceFactory implements DataSource.Factory {

        public final DataSource.Factory factory;

        public DelegatingDataSourceFactory(DataSource.Factory factory) {
            this.factory = factory;
        }

        public abstract DataSource wrapSource(DataSource source);

        @Override
        public final DataSource createDataSource() {
            // Returns null instead of wrapping when there is no factory or when it produced no
            // source.
            if (factory == null) return null;
            DataSource source = factory.createDataSource();
            if (source == null) return null;

            return wrapSource(source);
        }
    }
}
