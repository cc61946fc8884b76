package net.jalvovia;

import java.io.IOException;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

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
    @WorkerThread
    @NonNull
    HttpResponse2 open(@NonNull String url) throws IOException;

}
