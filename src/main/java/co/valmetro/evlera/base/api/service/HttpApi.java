/*
 * Retrofit calls that fetch a full URL supplied by the caller; the interface-level ApiConfig
 * switches off the default query and HMAC.
 */
package co.valmetro.evlera.base.api.service;

import co.valmetro.evlera.base.api.api.config.Enabled;

import config.ApiConfig;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

@ApiConfig(defaultQuery = Enabled.False, hmac = Enabled.False)
public interface HttpApi {

	@GET
	Call<ResponseBody> getScoreJson(@Url String url);

	/**
	 * Also sets gpopGateway to False, for this call only.
	 */
	@ApiConfig(gpopGateway = Enabled.False)
	@GET
	Call<String> gpopVersionInfo(@Url String url);
}
