/*
 * Wraps an upstream DataSource and, for requests whose URI passes the filter, serves replacement
 * bytes from memory instead of reaching upstream. On open, dataKeyGenerator turns the URI into a
 * key, and each interceptor is offered that key in list order. The first non-null string becomes
 * the body of a ByteArrayDataSource with synthetic response headers. While that in-memory source
 * is set, reads, getUri and close go to it; otherwise they fall through to the wrapped source. The
 * Factory wraps each source that another factory creates in the same way.
 */
package com.naver.exoplayer.upstream;

import android.net.Uri;

import androidx.annotation.Nullable;

import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ByteArrayInterceptorDataSource extends DelegatingDataSource {

    @Nullable
    public final PlayerAction<Uri, String> dataKeyGenerator;
    @Nullable
    public final UriFilter<Uri> uriFilter;
    @Nullable
    public final List<TransportConfig<String>> interceptors;

    /**
     * Non-null from an intercepted open until close, and while set, read and close go here instead
     * of upstream.
     */
    @Nullable
    public ByteArrayDataSource interceptedSource;
    /**
     * The intercepted request's URI, kept so getUri can re-check the filter; resetState clears it.
     */
    @Nullable
    public Uri overrideUri;
    /**
     * Synthetic headers for the intercepted body, built once per open; null means headers come
     * from upstream.
     */
    @Nullable
    public Map<String, List<String>> responseHeaders;

    public ByteArrayInterceptorDataSource(DataSource source, @Nullable UriFilter<Uri> uriFilter, @Nullable PlayerAction<Uri, String> dataKeyGenerator, @Nullable List<TransportConfig<String>> interceptors) {
        super(source);
        this.dataKeyGenerator = dataKeyGenerator;
        this.uriFilter = uriFilter;
        this.interceptors = interceptors;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // Clears headers and URI left by a previous open, so createInterceptedSource builds fresh
        // ones for this request.
        resetState();
        Uri uri = dataSpec.uri;
        if (shouldIntercept(uri)) {
            interceptedSource = createInterceptedSource(uri);
            if (interceptedSource != null) {
                overrideUri = dataSpec.uri;
                return interceptedSource.open(dataSpec);
            }
        }
        // Reached when the URI is not filtered, when no interceptor produced content, or when
        // building the content threw.
        return super.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (interceptedSource != null) {
            return interceptedSource.read(buffer, offset, readLength);
        } else {
            return super.read(buffer, offset, readLength);
        }
    }

    @Nullable
    @Override
    public Uri getUri() {
        // Re-checking the filter on overrideUri means that after close, or for a non-intercepted
        // open, the upstream URI is reported.
        if (shouldIntercept(overrideUri) && interceptedSource != null) {
            return interceptedSource.getUri();
        }
        return super.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        if (responseHeaders != null) {
            return responseHeaders;
        }
        return super.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        // overrideUri is cleared before closing, so getUri after close no longer reports the
        // in-memory source.
        resetState();
        if (interceptedSource != null) {
            interceptedSource.close();
            interceptedSource = null;
        } else {
            super.close();
        }
    }

    public final void resetState() {
        overrideUri = null;
        responseHeaders = null;
    }

    public final boolean shouldIntercept(Uri uri) {
        // Needs both a matching filter and a usable interceptor setup, and with a null uriFilter,
        // as the Factory constructors without one pass, every request goes upstream.
        return matchesUriFilter(uri) && hasInterceptors();
    }

    public final boolean matchesUriFilter(Uri uri) {
        return uri != null && uriFilter != null && uriFilter.accept(uri);
    }

    public final boolean hasInterceptors() {
        // The key generator is checked too, since without it there is no key to hand to the
        // interceptors.
        return interceptors != null && !interceptors.isEmpty() && dataKeyGenerator != null;
    }

    // Serves the first interceptor's replacement content from memory, with synthetic response headers.
    public final ByteArrayDataSource createInterceptedSource(Uri uri) {
        if (uri != null && dataKeyGenerator != null) {
            try {
                String object = applyInterceptors(dataKeyGenerator.generateKey(uri));
                if (object == null) {
                    return null;
                }
                // Content-Length counts UTF-8 bytes, not characters: a body "é1" gives 3.
                byte[] byteKey = object.getBytes(StandardCharsets.UTF_8);
                if (responseHeaders == null) {
                    // Case-insensitive keys let callers look up "content-length" and
                    // "Content-Length" alike.
                    responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                    responseHeaders.put("Content-Length", new ArrayList<String>() {{
                        add(Integer.toString(byteKey.length));
                    }});
                    // The path check ignores case, so "/live/Index.M3U8" also gets the HLS content
                    // type.
                    if (uri.getEncodedPath() != null && uri.getEncodedPath().toLowerCase().endsWith("m3u8")) {
                        responseHeaders.put("Content-Type", new ArrayList<String>() {{
                            add("application/x-mpegURL");
                        }});
                    }
                    // Made read-only before it is handed out through getResponseHeaders.
                    responseHeaders = Collections.unmodifiableMap(responseHeaders);
                }
                return new ByteArrayDataSource(byteKey);
            } catch (Exception ignored) {
            }
        }
        // An exception from key generation or from an interceptor is swallowed above, so open
        // falls back to upstream.
        return null;
    }

    public final String applyInterceptors(String word) {
        if (interceptors == null) {
            return null;
        } else {
            if (hasInterceptors()) {
                // Interceptors run in list order, and once one returns a non-null result the later
                // ones are not called.
                for (TransportConfig<String> interceptor : interceptors) {
                    String x = interceptor.intercept(word);
                    if (x != null) {
                        return x;
                    }
                }
            }
        }
        return null;
    }

    public static final class Factory extends DelegatingDataSourceFactory {

        public final List<TransportConfig<String>> interceptors;
        public final PlayerAction<Uri, String> dataKeyGenerator;
        public final UriFilter<Uri> uriFilter;

        public Factory(DataSource.Factory factory, PlayerAction<Uri, String> dataKeyGenerator, TransportConfig<String>... interceptors) {
            this(factory, null, dataKeyGenerator, Arrays.asList(interceptors));
        }

        public Factory(DataSource.Factory factory, PlayerAction<Uri, String> dataKeyGenerator, List<TransportConfig<String>> interceptors) {
            this(factory, null, dataKeyGenerator, interceptors);
        }

        public Factory(DataSource.Factory factory, UriFilter<Uri> uriFilter, PlayerAction<Uri, String> dataKeyGenerator, TransportConfig<String>... interceptors) {
            this(factory, uriFilter, dataKeyGenerator, Arrays.asList(interceptors));
        }

        public Factory(DataSource.Factory factory, UriFilter<Uri> uriFilter, PlayerAction<Uri, String> dataKeyGenerator, List<TransportConfig<String>> interceptors) {
            super(factory);
            this.uriFilter = uriFilter;
            this.dataKeyGenerator = dataKeyGenerator;
            this.interceptors = interceptors;
        }

        @Override
        public DataSource wrapSource(DataSource source) {
            // Each created source shares this factory's filter, key generator and interceptor
            // list.
            return new ByteArrayInterceptorDataSource(source, uriFilter, dataKeyGenerator, interceptors);
        }
    }
}
