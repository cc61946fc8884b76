/*
 * Shows and hides the soft keyboard for views and activities through the system
 * InputMethodManager, reached via a weakly held Context. Hide calls act at once. Show calls first
 * request focus on the view, then post the actual show after a delay, either forced through
 * toggleSoftInput and showSoftInput or as an implicit request. The instance methods do nothing,
 * and hide returns false, when the context is gone or the view or activity is null.
 */
package app.keyboard;

import android.app.Activity;
import android.content.Context;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;

/**
 * 输入法帮助类
 */
public class InputMethodHelper {

    /**
     * Held weakly so the helper does not keep a Context alive; once it is cleared,
     * getInputMethodManager returns null.
     */
    public WeakReference<Context> contextRef;

    public InputMethodHelper(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public final InputMethodManager getInputMethodManager() {
        Context context = contextRef.get();
        return context != null
            ? (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)
            : null;
    }

    public boolean hideViewKeyboard(View view) {
        InputMethodManager im = getInputMethodManager();
        if (view != null && im != null) {
            // Returns the manager's own result for the view's window, with no hide flags set.
            return im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return false;
    }

    public boolean hideKeyboardFromActivity(Activity activity) {
        if (activity != null) {
            // getCurrentFocus may be null when nothing has focus, and hideViewKeyboard turns that
            // into false.
            return hideViewKeyboard(activity.getCurrentFocus());
        }
        return false;
    }

    public void showKeyboardDelayed(final View view, int delayMillis, final ResultReceiver resultReceiver) {
        final InputMethodManager im = getInputMethodManager();
        // The manager is looked up now and captured by the Runnable, so a later loss of the
        // context does not cancel the posted show.
        if (im != null && view != null) {
            view.requestFocus();
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    forceShowKeyboard(view, im, resultReceiver);
                }
            }, delayMillis);
        }
    }

    public void showKeyboardWithDelay(final View view, int delayMillis) {
        final InputMethodManager im = getInputMethodManager();
        if (view != null && im != null) {
            view.requestFocus();
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard(view, im);
                }
            }, delayMillis);
        }
    }

    public void showKeyboardFromActivity(Activity activity) {
        if (activity != null) {
            showViewKeyboard(activity.getCurrentFocus());
        }
    }

    public void showViewKeyboard(View view) {
        // Uses a fixed 250 ms delay and goes through the forced show path with no result receiver.
        showViewKeyboardDelayed(view, 250);
    }

    public void showViewKeyboardDelayed(View view, int delayMillis) {
        showKeyboardDelayed(view, delayMillis, null);
    }

    /**
     * No null checks here: both arguments must be non-null.
     */
    public static void showKeyboard(View view, InputMethodManager im) {
        view.requestFocus();
        im.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void forceShowKeyboard(View view, InputMethodManager im, ResultReceiver resultReceiver) {
        view.requestFocus();
        im.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        im.showSoftInput(view, InputMethodManager.SHOW_FORCED, resultReceiver);
    }
}
