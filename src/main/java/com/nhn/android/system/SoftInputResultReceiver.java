/*
 * Static helpers that ask the input method manager to force the soft keyboard open for an EditText
 * and report the outcome to a ResultReceiver. showSoftInputWithReceiver makes a plain
 * ResultReceiver, not this subclass, on the EditText's handler and returns it.
 * showSoftInputWithCallback uses the caller's receiver instead. onReceiveResult only defers to the
 * base class.
 */
package com.nhn.android.system;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftInputResultReceiver extends ResultReceiver {

    public SoftInputResultReceiver(Handler handler) {
        super(handler);
    }

    public static ResultReceiver showSoftInputWithReceiver(EditText editText) {
        // getHandler returns null while the view is detached.
        ResultReceiver resultReceiver = new ResultReceiver(editText.getHandler());
        InputMethodManager inputMethodManager = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED, resultReceiver);
        return resultReceiver;
    }

    public static void showSoftInputWithCallback(EditText editText, ResultReceiver resultReceiver) {
        InputMethodManager inputMethodManager = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED, resultReceiver);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
    }
}
