/*
 * Builds Retrofit service instances for the app's API. createApi picks a base URL from
 * ConnInfoManager according to the configured scheme. createService then builds a fresh
 * OkHttpClient through buildClient, wraps it in a Retrofit with converters, and returns the proxy
 * for the requested interface. buildClient chains host, header, query, API-log and HMAC
 * interceptors, which are fed by the injected managers and by ConfigInfo, then applies the
 * timeouts. In debug builds createService first checks through reflection that Gpop has loaded its
 * configuration.
 */
package app.api

import android.content.Context
import android.util.Log
import app.links.OkHttpCustomizer
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.manager.ConnInfoManager
import co.valmetro.evlera.base.android.manager.HmacManager
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.api.api.config.ApiLogType
import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.api.api.config.GpopPath
import co.valmetro.evlera.base.api.api.config.Header
import co.valmetro.evlera.base.api.api.config.Scheme
import co.valmetro.evlera.base.policy.PolicyUrls
import com.naver.support.gpop.Gpop
import config.ApiConfig
import config.ConfigInfo
import converter.BitmapConverterFactory
import converter.PlayInfoConverterFactory
import json.adapters.MoshiUtil
import network.ApiLogInterceptor
import network.HeaderInterceptor
import network.HmacInterceptor
import network.HostInterceptor
import network.LoggingInterceptor
import network.QueryInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.Field
import java.util.concurrent.TimeUnit

/**
 * These annotation values describe the client's defaults, and createApi passes this class to
 * ConfigInfo together with the service class.
 */
@javax.inject.Singleton
@ApiConfig(
    scheme = Scheme.Https,
    gpopGateway = Enabled.True,
    apiLogType = ApiLogType.ApiRequest,
    defaultQuery = Enabled.True,
    defaultHeaders = [Header.UserAgent, Header.Cookie, Header.DeviceId],
    debug = Enabled.False,
    hmac = Enabled.True,
    retryPath = GpopPath.Default,
    appId = Enabled.False
)
/**
 * Hilt injects these collaborators; buildClient hands them to the interceptors, and createApi uses
 * connInfoManager for the base URL.
 */
class EvleraApiClient @javax.inject.Inject constructor(
    @dagger.hilt.android.qualifiers.ApplicationContext val appContext: Context,
    val hmacManager: HmacManager,
    val authManager: AccountManager,
    val appPolicy: PolicyUrls,
    val connInfoManager: ConnInfoManager,
    val serviceLanguageManager: ServiceLanguageManager
) {
    /**
     * Only called in debug builds. A null in field assetConfig throws RuntimeException, which escapes
     * because only the reflection exceptions are caught; a null in loadedConfig only logs.
     */
    fun verifyGpopLoaded(context: Context) {
        try {
            val gpop = Gpop.get(context)

            // getDeclaredField throws NoSuchFieldException if Gpop has no field of that name,
            // which is caught below and only printed; because both checks share one try, a missing
            // loadedConfig field also skips the assetConfig check.
            val localConfigField: Field = Gpop::class.java.getDeclaredField("loadedConfig")
            localConfigField.isAccessible = true
            if (localConfigField.get(gpop) == null) {
                Log.d("VApi", "Gpop is not loaded")
            }

            val remoteConfigField: Field = Gpop::class.java.getDeclaredField("assetConfig")
            remoteConfigField.isAccessible = true
            if (remoteConfigField.get(gpop) == null) {
                throw RuntimeException("Gpop asset load failed")
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    fun buildClient(context: Context, configInfo: ConfigInfo, connectTimeout: Long? = null, readTimeout: Long? = null, writeTimeout: Long? = null): okhttp3.OkHttpClient {
        // Application interceptors run in the order added, so each request passes A to E in
        // sequence and HmacInterceptor receives it after the host, header and query interceptors.
        val okhttpBuilder = okhttp3.OkHttpClient.Builder()
            .addInterceptor(HostInterceptor(context, connInfoManager))       // A.적용할 호스트 설정
            .addInterceptor(HeaderInterceptor(context, configInfo.defaultHeaders, authManager, appPolicy))  // B.적용할 헤더 설정
            .addInterceptor(QueryInterceptor(configInfo.defaultQuery, configInfo.appId, serviceLanguageManager))           // C.적용할 쿼리 설정
            .addInterceptor(ApiLogInterceptor())                    // D.Api 로깅
            .addInterceptor(HmacInterceptor(hmacManager, configInfo.hmac))                // E.HMAC 해시 생성 및 설정
        // This extra logging interceptor is added only outside production; in debug builds it is
        // always enabled, otherwise configInfo.debug decides.
        if (!AppGlobals.buildConfig.isProduction) {
            okhttpBuilder.addInterceptor(LoggingInterceptor(
                if (AppGlobals.buildConfig.isDebug) Enabled.True else configInfo.debug
            ))         // O.API Log
        }
        // The customizer runs before the timeouts, so the connect timeout set next replaces any
        // value it set.
        OkHttpCustomizer.customize(okhttpBuilder)
        // The connect timeout is 10000 ms unless connectTimeout is given, e.g. 5000 gives 5000;
        // null read or write timeouts leave the builder's current values.
        okhttpBuilder.connectTimeout(10000, TimeUnit.MILLISECONDS)
        if(connectTimeout != null) {
            okhttpBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
        }
        if(readTimeout != null) {
            okhttpBuilder.readTimeout(readTimeout, TimeUnit.MILLISECONDS)
        }
        if(writeTimeout != null) {
            okhttpBuilder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
        }
        return okhttpBuilder.build()
    }

    /**
     * Every call builds its own OkHttpClient and Retrofit, so services created here do not share a
     * client.
     */
    fun <T> createService(baseUrl: String, configInfo: ConfigInfo, serviceClass: Class<T>, connectTimeout: Long? = null, readTimeout: Long? = null, writeTimeout: Long? = null): T {
        // Gpop 로드 에러 체크
        if (AppGlobals.buildConfig.isDebug) {
            verifyGpopLoaded(appContext)
        }
        val okHttpClient = buildClient(appContext, configInfo, connectTimeout, readTimeout, writeTimeout)
        // Retrofit tries converter factories in the order added: scalars, bitmap, PlayInfo, then
        // Moshi last, which takes the types the earlier ones decline.
        val retrofitBuilder = Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(BitmapConverterFactory.create())
            .addConverterFactory(PlayInfoConverterFactory.create())
            .client(okHttpClient)

        retrofitBuilder.addConverterFactory(MoshiConverterFactory.create(MoshiUtil.defaultMoshi))

        val retrofit = retrofitBuilder.build()
        return retrofit.create(serviceClass)
    }

    fun <T> createApi(cls: Class<T>, connectTimeout: Long? = null, readTimeout: Long? = null, writeTimeout: Long? = null): T {
        // ConfigInfo is built from this annotated client class and the requested service class;
        // its scheme picks the base URL below.
        val clientInfo = ConfigInfo(this::class.java, cls)
        // The Https scheme takes the base URL from getDeviceId (the secure API host); any other scheme takes it from
        // getDeviceModel.
        val baseUrl = if (clientInfo.scheme == Scheme.Https) {
            connInfoManager.getDeviceId(appContext)
        } else {
            connInfoManager.getDeviceModel(appContext)
        }
        // Timeouts pass through unchanged, and null keeps buildClient's defaults.
        return createService(baseUrl, clientInfo, cls, connectTimeout, readTimeout, writeTimeout)
    }
}
