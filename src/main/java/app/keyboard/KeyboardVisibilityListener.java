package app.keyboard;

/**
 * Callback told when the soft keyboard switches between shown and hidden.
 */
public interface KeyboardVisibilityListener {

    void onKeyboardVisibilityChanged(boolean isOpen);
}
