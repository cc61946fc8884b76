package com.nhn.android.inappwebview.listeners;

/**
 * Handles the login and logout pages that the web view meets, instead of loading them.
 */
public interface OnNaverLoginRequestHandler {

	/**
	 * url is the page to return to (for an ID login, the url parameter of the login page);
	 * pageStart says whether the page already started loading; isNid whether it is an ID login.
	 * Returns true when the handler takes the request.
	 */
	boolean onRequestLogin(String url, boolean pageStart, boolean isNid);

	/**
	 * returnUrl is the page to return to after the logout. Returns true when handled.
	 */
	boolean onRequestLogout(String returnUrl);
}
