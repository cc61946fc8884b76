package net.jalvovia;

import java.io.IOException;

import androidx.annotation.NonNull;
import annotations.Tracked;

/**
 * client abstraction, implemented by {@link UrlConnectionFetcher}.
 *
 */
public interface HttpClient {

    /**
     * open connect and get response
     *
     * @param url address to request
     * @return response
     */
    @Tracked
    @NonNull
    HttpResponse2 open(@NonNull String url) throws IOException;

}
