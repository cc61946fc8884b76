/*
 * HTTP authentication callback with a boolean query, a proceed that takes a username and password,
 * and a cancel.
 */
package com.nhn.webkit;

public interface HttpAuthHandler2 {
		boolean useHttpAuthUsernamePassword();
		void proceed(String userName, String password);
		void cancel();
}
