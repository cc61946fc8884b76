package geolocation;

import android.webkit.GeolocationPermissions;

/**
 * Lets the host answer a page's geolocation request itself, before the web view asks for the
 * location permission and agreement.
 */
public interface GeoAgreementInterceptor {

	/**
	 * True when this interceptor answers the request of the origin.
	 */
	boolean shouldIntercept(String origin);

	/**
	 * Answers the request through the callback (GeolocationPermissions.Callback.invoke).
	 */
	void intercept(String origin, GeolocationPermissions.Callback callback);
}
