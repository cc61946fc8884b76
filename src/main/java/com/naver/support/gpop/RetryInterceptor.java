/*
 * OkHttp interceptor that tries a request up to maxRetries times, treating both exceptions and
 * non-2xx responses as failures, and waits a fixed interval between attempts.
 */
package com.naver.support.gpop;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {

    public int maxRetries;
    public float delayMillis;
    public float backoffMillis;

    public RetryInterceptor(int maxRetry, float delay, float backoff) {
        this.maxRetries = maxRetry;
        delayMillis = delay * 1000;
        backoffMillis = backoff * 1000;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;
        for (int i = 0; i < maxRetries; i++) {
            try {
                response = chain.proceed(request);
                // Closing first frees the unsuccessful response's connection, and the IOException
                // sends it down the same retry path as a network error.
                if (!response.isSuccessful()) { response.close(); throw new IOException("Retry Exception"); }
                return response;
            } catch (Exception e) {
                // A failure on the last attempt is rethrown as is instead of sleeping again.
                if (i == maxRetries - 1) throw e;
                try {
                    // The wait does not grow per attempt. With delay 2.5 s, backoff 1.0 s and
                    // maxRetries 3, each of the two pauses is 2500 + 1000 * 3 = 5500 ms.
                    Thread.sleep((int) (delayMillis + (backoffMillis * maxRetries)));
                } catch (InterruptedException ex) {
                    throw e;
                }
            }
        }
        return response;
    }
}
