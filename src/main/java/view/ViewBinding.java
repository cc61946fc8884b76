package view;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Gives access to the root view of an inflated layout.
 */
public interface ViewBinding {

    /**
     * Returns the root view of this binding.
     *
     * @return the root view.
     */
    @NonNull
    View getRoot();
}
