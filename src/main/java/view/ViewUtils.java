package view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

public class ViewUtils {

    /**
     * Searches the hierarchy of each direct child of {@code parent} for a view with the given id.
     */
    @Nullable
    public static <T extends View> T findChildById(View parent, @IdRes int targetViewId) {
        // Anything other than a ViewGroup has no children to search.
        if (!(parent instanceof ViewGroup)) return null;

        ViewGroup viewGroup = (ViewGroup) parent;
        final int length = viewGroup.getChildCount();
        View itemView;

        for (int i = 0; i < length; i++) {
            // findViewById also matches the child itself. The first child in index order wins, and
            // parent itself is never matched.
            itemView = viewGroup.getChildAt(i).findViewById(targetViewId);
            if (itemView != null) {
                // The cast is unchecked. A wrong T fails with ClassCastException at the caller's
                // assignment.
                @SuppressWarnings("unchecked")
                T view = (T) itemView;
                return view;
            }
        }

        return null;
    }
}
