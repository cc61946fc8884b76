/*
 * Optionally replaces each request's url with the one the HMAC manager returns from encryptUrl. An
 * explicit True or False in the method's ApiConfig hmac value decides; Inherit or a missing
 * annotation falls back to the constructor's setting, and only True triggers the rewrite.
 */
package network;

import co.valmetro.evlera.base.android.manager.HmacManager;
import co.valmetro.evlera.base.api.api.config.Enabled;

import java.io.IOException;

import config.ApiConfig;

import app.network.request.RequestExtKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class HmacInterceptor implements Interceptor {

    public final Enabled hmacEnabled;
    public final HmacManager hmacManager;

    public HmacInterceptor(HmacManager hmacManager, Enabled enabled) {
        this.hmacManager = hmacManager;
        this.hmacEnabled = enabled;

        // Any failure to register the key is swallowed, so construction always completes.
        try {
            hmacManager.registerKey();
        } catch (Throwable ignored) {
            // Registration failures are ignored.
        }
    }

    @NotNull
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        ApiConfig annotation = RequestExtKt.methodAnnotation(request);
        Enabled enabledAnnotation = annotation != null ? annotation.hmac() : Enabled.Inherit;
        Enabled enabled = enabledAnnotation != Enabled.Inherit ? enabledAnnotation : hmacEnabled;

        boolean flag = enabled == Enabled.True;
        if (flag) {
            String url = request.url().toString();

            // If encryptUrl throws, the stack trace is printed and the original url string is
            // kept, so the request is rebuilt with its own url and still sent.
            try {
                url = hmacManager.encryptUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }

            request = request
                    .newBuilder()
                    .url(url)
                    .build();
        }

        return chain.proceed(request);
    }
}
