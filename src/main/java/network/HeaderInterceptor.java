/*
 * Rebuilds each request's headers from a set of Header flags before passing the request on. The
 * flags come from the constructor unless the method's ApiConfig lists default headers without
 * Inherit, in which case that list replaces them entirely. Each selected flag sets one header,
 * with a value from the account manager or the identity provider, and debug builds may add a
 * country override taken from the debug settings.
 */
package network;

import android.content.Context;

import co.valmetro.evlera.base.android.debug.DebugSettings;
import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.android.util.AppGlobals;
import co.valmetro.evlera.base.api.api.config.Header;
import co.valmetro.evlera.base.policy.PolicyUrls;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import config.ApiConfig;

import app.network.request.RequestExtKt;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class HeaderInterceptor implements Interceptor {

    public final Context appContext;
    public final Header[] headers;
    public final AccountManager authManager;
    public final PolicyUrls clientIdentity;

    public HeaderInterceptor(Context context, Header[] headers, AccountManager authManager, PolicyUrls clientIdentity) {
        // Keeps the application context rather than the one passed in, so the interceptor does not
        // hold on to a shorter-lived context.
        this.appContext = context.getApplicationContext();
        this.headers = headers;
        this.authManager = authManager;
        this.clientIdentity = clientIdentity;
    }

    @NotNull
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        // priority : method api headers > interceptor config headers
        Header[] requestHeaders = this.headers;
        ApiConfig annotation = RequestExtKt.methodAnnotation(request);
        // A single Inherit anywhere in the method's list keeps the interceptor's headers, even
        // when the list names other flags too.
        if (annotation != null) {
            boolean containsInherit = false;
            for (Header header : annotation.defaultHeaders()) {
                if (header == Header.Inherit) {
                    containsInherit = true;
                    break;
                }
            }
            if (!containsInherit) requestHeaders = annotation.defaultHeaders();
        }

        // Collected into a set, so each flag is tested once and duplicates in the array have no
        // effect.
        final Set<Header> headers = new HashSet<>(Arrays.asList(requestHeaders));
        Request.Builder newRequestBuilder = request.newBuilder();
        // Starts from the request's existing headers; set() replaces any value of the same name,
        // so only the selected headers are overwritten.
        Headers.Builder newHeadersBuilder = request.headers().newBuilder();

        if (headers.contains(Header.UserAgent)) {
            newHeadersBuilder.set("User-Agent", clientIdentity.getPrivacyUrl());
        }

        // Authorization is added only while logged in; with Cookie selected and no login, the
        // request goes out without it.
        if (headers.contains(Header.Cookie) && authManager.isLoggedIn()) {
            newHeadersBuilder.set("Authorization", "Bearer " + authManager.getRefreshToken());
        }

        if (headers.contains(Header.DeviceId)) {
            newHeadersBuilder.set("WEV-device-Id", clientIdentity.getTermsUrl());
        }

        boolean flag = (AppGlobals.Companion.getBuildConfig().isDebug());
        // Debug builds only: AUTO adds nothing, and any other choice sends its label.
        if (flag) {
            DebugSettings.FakeGcc fakeGcc = DebugSettings.INSTANCE.getGcc(appContext);
            if (fakeGcc != DebugSettings.FakeGcc.AUTO) {
                newHeadersBuilder.set("WEV-debug-user-country", fakeGcc.getLabel());
            }
        }

        newRequestBuilder.headers(newHeadersBuilder.build());

        return chain.proceed(newRequestBuilder.build());
    }
}
