/*
 * Appends common query parameters to each request's url unless that is turned off. An explicit
 * True or False in the method's ApiConfig defaultQuery wins; with Inherit or no annotation, the
 * constructor's queryEnabled decides, and only False skips. appId depends on appIdEnabled alone,
 * not on the annotation.
 */
package network;

import co.valmetro.evlera.base.android.manager.ServiceLanguageManager;
import co.valmetro.evlera.base.android.util.AppGlobals;
import co.valmetro.evlera.base.api.api.config.Enabled;

import java.io.IOException;

import config.ApiConfig;

import app.network.request.RequestExtKt;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class QueryInterceptor implements Interceptor {

    public final Enabled queryEnabled;
    public final Enabled appIdEnabled;
    public final ServiceLanguageManager languageManager;

    public QueryInterceptor(Enabled queryEnabled, Enabled appIdEnabled, ServiceLanguageManager languageManager) {
        this.queryEnabled = queryEnabled;
        this.appIdEnabled = appIdEnabled;
        this.languageManager = languageManager;
    }

    @NotNull
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        ApiConfig annotation = RequestExtKt.methodAnnotation(request);
        // An annotation of True with queryEnabled False still adds the parameters, since neither
        // check returns early.
        if ((annotation == null || annotation.defaultQuery() == Enabled.Inherit) && queryEnabled == Enabled.False) {
            return chain.proceed(request);
        }

        if (annotation != null && annotation.defaultQuery() == Enabled.False) {
            return chain.proceed(request);
        }

        Request.Builder requestBuilder = request.newBuilder();
        // addQueryParameter appends rather than replaces, so a name already in the url ends up
        // repeated.
        HttpUrl.Builder urlBuilder = request.url().newBuilder();

        if (appIdEnabled == Enabled.True) {
            urlBuilder.addQueryParameter("appId", AppGlobals.Companion.getBuildConfig().getApiAppId());
        }

        // Non-production builds also ask the server for debug messages.
        if (!AppGlobals.Companion.getBuildConfig().isProduction()) {
            urlBuilder.addQueryParameter("debugMessage", "true");
        }

        urlBuilder.addQueryParameter("platform", AppGlobals.Companion.getBuildConfig().getPlatform());

        // The null check uses getServiceLanguage, but the value sent is getLanguageCode.
        if (languageManager.getServiceLanguage() != null) {
            urlBuilder.addQueryParameter("language", languageManager.getLanguageCode());
        }

        requestBuilder.url(urlBuilder.build());

        return chain.proceed(requestBuilder.build());
    }
}
