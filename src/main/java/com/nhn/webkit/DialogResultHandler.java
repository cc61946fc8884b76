/*
 * Callback with two outcomes for a dialog: proceed or cancel.
 */
package com.nhn.webkit;

public interface DialogResultHandler {
	void proceed();
	void cancel();
}
