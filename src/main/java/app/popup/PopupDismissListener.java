package app.popup;

/**
 * With a single abstract method, a lambda or method reference can implement this.
 */
public interface PopupDismissListener {

    /**
     * Called when the popup has dismissed.
     */
    void onDismiss();

}
