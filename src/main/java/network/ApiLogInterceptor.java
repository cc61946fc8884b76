/*
 * Passes each request on unchanged after reading its url and the annotations of the api method
 * that made it. Before proceeding, logRequest picks a tag name from the method's ApiConfig log
 * type, notes whether POST is present, joins the url path segments into a name and creates a
 * RequestTag, which takes the next number from a counter shared by all instances. intercept
 * catches any exception thrown along the way, so the request still proceeds.
 */
package network;

import co.valmetro.evlera.base.api.api.config.ApiLogType;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import app.links.AnnotationFinder;
import app.network.request.RequestExtKt;

import config.ApiConfig;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.http.POST;

import org.jetbrains.annotations.NotNull;

/**
 * Reads the request url and annotations of each api call.
 */
public class ApiLogInterceptor implements Interceptor {

    public static final String API_PREFIX = "API_";
    public static final String ID_PREFIX = "[id_";
    public static final String ID_SUFFIX = "]";
    public static final String URL_LABEL = " URL: ";
    public static final String SUCCESS_TAG = "[S]";
    public static final String FAILURE_TAG = "[F]";
    public static final String CANCEL_TAG = "[C]";

    /**
     * Returns at once when there are no annotations; a missing ApiConfig counts as ApiRequest,
     * which keeps the tag "ApiRequestor".
     */
    public final void logRequest(HttpUrl url, Annotation[] methodAnnotations) {
        if (methodAnnotations == null) return;

        String tag = "ApiRequestor";
        ApiConfig config = AnnotationFinder.findAnnotation(methodAnnotations, ApiConfig.class);
        ApiLogType logType = config != null ? config.apiLogType() : ApiLogType.ApiRequest;

        switch (logType) {
            case HeartBit:
                tag = "HeartBit";
                break;
            case Captive:
                tag = "Captive";
                break;
            case ApiRequest:
            default: {
                break;
            }
        }

        String value = "";
        boolean postIsAnnotation = false;
        for (int i = 0; i < methodAnnotations.length; i++) {
            Annotation annotation = methodAnnotations[i];
            if (annotation.annotationType() == POST.class) postIsAnnotation = true;
        }

        List<String> list = new ArrayList<>();
        // Segments starting with "globalV" (this also covers "globalV2") are skipped and the rest
        // are capitalised and joined, so /globalV2/user/info gives "UserInfo". An empty segment,
        // as from a trailing slash, makes substring throw.
        for (int i = 0; i < url.pathSegments().size(); i++) {
            String currentText = url.pathSegments().get(i);

            if (!currentText.startsWith("globalV2") && !currentText.startsWith("globalV")) {
                currentText = currentText.substring(0, 1).toUpperCase() + currentText.substring(1);
                value += currentText;
            }
        }

        RequestTag requestTag = new RequestTag(tag);
    }

    @Override
    @NotNull
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Annotation[] methodAnnotations = RequestExtKt.methodAnnotations(request);

        try {
            logRequest(request.url(), methodAnnotations);
        } catch (Exception ignored) {}

        return chain.proceed(request);
    }

    /**
     * Name and sequential id tag of a single api request.
     */
    public static class RequestTag {
        /**
         * Static, so ids run 0, 1, 2 and on across every RequestTag in the process; the first
         * tag's idTag is "[id_0]".
         */
        public static int nextIdCounter = 0;

        public String idTag;
        public String apiName;

        public static int nextId() {
            return nextIdCounter++;
        }

        /**
         * For the prefix "HeartBit", apiName becomes "API_HeartBit".
         */
        public RequestTag(String apiNamePrefix) {
            apiName = API_PREFIX + apiNamePrefix;
            idTag = ID_PREFIX + nextId() + ID_SUFFIX;
        }
    }
}
