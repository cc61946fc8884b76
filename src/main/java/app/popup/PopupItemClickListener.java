package app.popup;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * With a single abstract method, this can be a lambda; the callback returns nothing to the popup.
 */
public interface PopupItemClickListener {

    /**
     * Called when a popup item is pressed.
     */
    void onItemClick(@NonNull ConnInfoManager item, @NonNull View xy);

}
