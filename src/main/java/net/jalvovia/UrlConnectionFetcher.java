/*
 * Implements HttpClient with java.net: each open call builds a URL, sends a GET and returns the
 * connected HttpURLConnection wrapped in a UrlConnectionResponse.
 */
package net.jalvovia;

import androidx.annotation.RestrictTo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import androidx.annotation.NonNull;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class UrlConnectionFetcher implements HttpClient {

    @NonNull
    @Override
    public HttpResponse2 open(@NonNull String url) throws IOException {

        // A malformed address throws MalformedURLException, an IOException, from here.
        URL target = new URL(url);

        HttpURLConnection conn = (HttpURLConnection) target.openConnection();
        conn.setRequestMethod("GET");

        conn.connect();

        return new UrlConnectionResponse(conn);
    }
}
