package com.naver.support.gpop;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The policy server's API: the service's connection policy, newer than the given build date.
 */
public interface Service {
    @GET("gpop/v1/connections.json")
    Call<String> load(@Query("serviceId") String serviceId, @Query("regionCode") String regionCode, @Query("buildDate") long buildDate);
}
