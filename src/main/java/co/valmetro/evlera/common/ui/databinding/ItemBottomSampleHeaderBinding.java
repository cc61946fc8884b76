/*
 * Binds the sample header item layout, a LinearLayout root holding one TextView, to typed fields.
 * inflate builds the view tree and hands it to bind, which finds the title by id and throws if it
 * is absent; getRoot returns the same root that the fields belong to.
 */
package co.valmetro.evlera.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.valmetro.evlera.common.ui.R;

public final class ItemBottomSampleHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView titleView;

    public ItemBottomSampleHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBottomSampleHeaderBinding bind(@NonNull View rootView) {
        // Leaving the block reports the id of the missing view.
        int id;
        missingId: {
            id = R.id.headerTitle;
            // findChildViewById searches below the root. A null means the layout has no
            // headerTitle view, and control then goes to the throw below.
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The cast requires the bound view to be a LinearLayout; any other root fails here
            // with a ClassCastException.
            return new ItemBottomSampleHeaderBinding((LinearLayout) rootView, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemBottomSampleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBottomSampleHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout params without adding the
        // view. Attaching is done by hand below and needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_bottom_sample_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
