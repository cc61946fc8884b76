package app.keyboard;

import android.view.View;

/**
 * Contract for following soft keyboard visibility and height on an attached view.
 */
public interface KeyboardHeightTracker {

    void attach( View view);

    void detach();

    void setListener( KeyboardVisibilityListener listener);

    boolean isOpen();

    int getKeyboardHeight();
}
