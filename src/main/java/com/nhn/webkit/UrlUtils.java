package com.nhn.webkit;

import android.net.Uri;

/**
 * URL checks and parameter lookups of the in-app web view: the ID login and logout pages it hands
 * to an OnNaverLoginRequestHandler, and the sms/tel links it leaves to the phone.
 */
public class UrlUtils {
	private static final String NID_HOST = "nid.naver.com";

	private static Uri parse(String url) {
		return url == null ? Uri.EMPTY : Uri.parse(url);
	}

	private static boolean isNidUrl(String url, String pathWord) {
		Uri uri = parse(url);
		String host = uri.getHost();
		String path = uri.getPath();
		return host != null && host.endsWith(NID_HOST) && path != null && path.toLowerCase().contains(pathWord);
	}

	public static boolean isNidLoginUrl(String url) {
		return isNidUrl(url, "login") && !isNidLogoutUrl(url);
	}

	public static boolean isNidLogoutUrl(String url) {
		return isNidUrl(url, "logout");
	}

	/**
	 * The "url" query parameter, or null.
	 */
	public static String getUrlParam(String url) {
		return queryParameter(url, "url");
	}

	/**
	 * The "returl" query parameter, or null.
	 */
	public static String getReturnUrlParam(String url) {
		return queryParameter(url, "returl");
	}

	/**
	 * Any other page of the ID service, which the app handles in place of the web view.
	 */
	public static boolean isInternalAppUrl(String url) {
		String host = parse(url).getHost();
		return host != null && host.endsWith(NID_HOST);
	}

	public static boolean isSmsOrTelUrl(String url) {
		String scheme = parse(url).getScheme();
		return scheme != null && (scheme.equalsIgnoreCase("sms") || scheme.equalsIgnoreCase("smsto")
				|| scheme.equalsIgnoreCase("tel"));
	}

	private static String queryParameter(String url, String name) {
		Uri uri = parse(url);
		try {
			return uri.isHierarchical() ? uri.getQueryParameter(name) : null;
		} catch (UnsupportedOperationException e) {
			return null;
		}
	}
}
