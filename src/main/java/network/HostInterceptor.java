/*
 * Sends requests for a fixed gateway host to a host read from the connection info manager, and
 * makes sure the path contains the manufacturer segment. intercept skips this when the method's
 * ApiConfig sets gpopGateway to False. Otherwise it runs rewriteUrl and turns any exception from
 * it into an IOException.
 */
package network;

import android.content.Context;
import android.net.Uri;

import co.valmetro.evlera.base.android.manager.ConnInfoManager;
import co.valmetro.evlera.base.api.api.config.Enabled;

import java.io.IOException;
import java.util.Locale;

import config.ApiConfig;

import app.network.request.RequestExtKt;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class HostInterceptor implements Interceptor {

    public final Context context;
    public final ConnInfoManager serverUrlManager;

    public HostInterceptor(Context context, ConnInfoManager serverUrlManager) {
        this.context = context;
        this.serverUrlManager = serverUrlManager;
    }

    public final HttpUrl rewriteUrl(HttpUrl url) {
        // Urls whose scheme does not start with "http" in any case are returned unchanged.
        if (!url.scheme().toLowerCase(Locale.US).startsWith("http")) {
            return url;
        }
        // Only requests aimed at the gateway host are rewritten.
        if (!url.host().contains("apis.naver.com")) {
            return url;
        }

        final String origHost = url.host();
        // The base uri comes from one of two manager calls, depending on url.isHttps().
        final String baseUri = url.isHttps() ? serverUrlManager.getNetworkType(context) : serverUrlManager.getDeviceModel(context);
        // Only the host of the base uri is used; its scheme, port and path are ignored.
        final String host = Uri.parse(baseUri).getHost();
        final String manufacturer = serverUrlManager.getManufacturer();

        // A url already on the target host with the segment present is returned as is.
        if (origHost.equalsIgnoreCase(host) && url.encodedPath().contains(manufacturer)) return url;

        String path = url.encodedPath();
        // encodedPath always starts with "/", so substring(1) drops it: with manufacturer "m",
        // "/a/b" becomes "/m/a/b". contains is a plain substring test, so the text anywhere in the
        // path, even inside another segment, prevents the prefix.
        if (!path.contains(manufacturer)) path = "/" + manufacturer + path.substring(1);

        return url.newBuilder()
                .host(host)
                .encodedPath(path)
                .build();
    }

    @NotNull
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        ApiConfig annotation = RequestExtKt.methodAnnotation(request);
        if (annotation != null && annotation.gpopGateway() == Enabled.False) {
            return chain.proceed(request);
        }

        try {
            HttpUrl url = request.url();
            HttpUrl newUrl = rewriteUrl(url);

            request = request
                    .newBuilder()
                    .url(newUrl)
                    .build();

        } catch (Exception e) {
            // The original exception is not attached; callers see only this message.
            throw new IOException("Unexpected Url");
        }

        return chain.proceed(request);
    }
}
