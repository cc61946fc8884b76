/*
 * Logs requests through an OkHttp HttpLoggingInterceptor at BASIC level when both the per-method
 * switch and the app's build or config allow it, and otherwise passes the request straight on. The
 * method's ApiConfig debug value overrides the constructor's setting unless it is Inherit.
 */
package network;

import co.valmetro.evlera.base.android.util.AppGlobals;
import co.valmetro.evlera.base.api.api.config.Enabled;

import java.io.IOException;

import config.ApiConfig;

import app.network.request.RequestExtKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

public class LoggingInterceptor implements Interceptor {

    public final Enabled enabled;
    public final HttpLoggingInterceptor loggingInterceptor;

    public LoggingInterceptor(Enabled enabled) {
        this.enabled = enabled;
        loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
    }

    /**
     * True in a debug build, or in any build whose config sets dev mode or dev override; the
     * config is read only outside debug builds.
     */
    public final boolean isLoggingEnabled() {
        boolean flag = AppGlobals.Companion.getBuildConfig().isDebug();
        final boolean isDeveloperMode = !flag && AppGlobals.Companion.getConfig().isDevMode();
        final boolean isHidden = !flag && AppGlobals.Companion.getConfig().isDevOverride();

        return (flag || isDeveloperMode || isHidden);
    }

    @NotNull
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        ApiConfig classAnnotation = RequestExtKt.methodAnnotation(request);
        Enabled enabledAnnotation = classAnnotation != null ? classAnnotation.debug() : Enabled.Inherit;
        Enabled enabled;
        enabled = enabledAnnotation != Enabled.Inherit ? enabledAnnotation : this.enabled;

        boolean flag = enabled == Enabled.True;
        if (flag && isLoggingEnabled()) {
            // The logging interceptor proceeds with the chain itself, so this call both logs and
            // sends the request.
            return loggingInterceptor.intercept(chain);
        }
        return chain.proceed(request);
    }
}
