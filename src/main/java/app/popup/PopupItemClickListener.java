package app.popup;

import android.view.View;

import k.n0_2;

/**
 * With a single abstract method, this can be a lambda; the callback returns nothing to the popup.
 */
public interface PopupItemClickListener {

    /**
     * Called when a popup item is pressed.
     */
    void onItemClick(@n0_2 ConnInfoManager item, @n0_2 View xy);

}
