package app.popup;

import android.view.View;

import k.n0_2;

/**
 * Return false when this callback did not handle the long press.
 */
public interface PopupItemLongClickListener {

    /**
     * Called when a popup item is long pressed.
     *
     * @return true if the callback consumed the long click.
     */
    boolean onItemLongClick(@n0_2 ConnInfoManager item, @n0_2 View xy);

}
