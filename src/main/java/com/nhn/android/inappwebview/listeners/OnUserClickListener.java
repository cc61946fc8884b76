package com.nhn.android.inappwebview.listeners;

import android.view.View;

/**
 * Told about the user's clicks in the web view's own dialogs and controls: the view, the dialog
 * button (DialogInterface.BUTTON_*) and a name of the action, such as "network.retry".
 */
public interface OnUserClickListener {

	void onClick(View view, int which, String action);
}
