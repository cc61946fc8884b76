/*
 * Fetches the latest policy JSON over HTTP and falls back to a locally cached copy. The
 * constructor builds one Retrofit instance whose OkHttp client logs, retries and times out
 * according to the GpopConfig. load3 reads the cache for its buildDate, sends it with the global
 * version key and service id, and on success parses the new body and caches it. Each outcome ends
 * in a single callback call: onLoaded with fresh or cached JSON, or onFailed when neither exists.
 */
package com.naver.support.gpop;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitPolicyFetcher implements ConfigLoader {

    public Retrofit retrofit;
    public FileCache cache;
    public GpopConfig config;

    public RetrofitPolicyFetcher(FileCache cache, GpopConfig config) {
        this.config = config;
        this.cache = cache;

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(config.getLogLevel());
        // Seconds become milliseconds truncated to a long: 10.0 gives 10000 ms, and 2.5 would give
        // 2500 ms.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .addInterceptor(new RetryInterceptor(config.getRetryCount(), config.getBackoffFactor(), config.getSampleRate()))
                .connectTimeout((long)(config.getTimeoutSeconds() * 1000), TimeUnit.MILLISECONDS);
        retrofit = new Retrofit.Builder()
                .baseUrl(config.getServerUri().toString())
                .addConverterFactory(new StringConverterFactory())
                .client(httpClient.build())
                .build();

    }

    @Override
    public void load3(ConfigCallback callback) {
        final JsonNode cachedConfig = cache.getConfig();
        // path() yields a missing node rather than null for an absent field, so asLong(0L) gives 0
        // both when there is no cache and when the cached JSON lacks buildDate.
        long buildDate = cachedConfig != null ? cachedConfig.path("buildDate").asLong(0L) : 0L;
        Service policyClientService = retrofit.create(Service.class);

        Call<String> call = policyClientService.load(config.getGlobalVersionKey(), config.getServiceId(), buildDate);

        // A null callback is replaced by an empty implementation, so the response handlers below
        // need no null checks.
        final ConfigCallback callbackOrEmpty = callback == null ? new EmptyConfigCallback() : callback;
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Starts from the cached policy, so an unsuccessful status or a parse error falls
                // back to it.
                JsonNode loadedConfig = cachedConfig;

                if (response.isSuccessful()) {
                    try {
                        String body = response.body();
                        loadedConfig = config.getObjectMapper().readTree(body);
                        // Only a body that parsed into a non-null tree replaces the cache file.
                        if (loadedConfig != null) cache.save(body);
                    } catch (Exception e) {
                        // an unparsable body keeps the cached policy
                    }

                }

                if (loadedConfig != null) {
                    callbackOrEmpty.onLoaded(loadedConfig);
                } else {
                    callbackOrEmpty.onFailed();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network and I/O errors land here, including the IOException RetryInterceptor
                // throws once its attempts are used up; the cache is used if one was loaded.
                if (cachedConfig != null) {
                    callbackOrEmpty.onLoaded(cachedConfig);
                } else {
                    callbackOrEmpty.onFailed();
                }
            }
        });
    }
}
