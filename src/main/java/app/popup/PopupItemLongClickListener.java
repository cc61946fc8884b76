package app.popup;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Return false when this callback did not handle the long press.
 */
public interface PopupItemLongClickListener {

    /**
     * Called when a popup item is long pressed.
     *
     * @return true if the callback consumed the long click.
     */
    boolean onItemLongClick(@NonNull ConnInfoManager item, @NonNull View xy);

}
