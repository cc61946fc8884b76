/*
 * Wraps one inflated instance of the vlogcommon_component_date_type2 layout: a FrameLayout root
 * plus four required descendants (a ConstraintLayout, a plain View and two TextViews) exposed as
 * final fields. Both inflate overloads lead into bind. bind looks up each child by id in a fixed
 * order and either builds the holder or throws on the first id that is absent, so a returned
 * binding never has a null field.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.vlogviewer.R;

// viewBinding
public final class VlogcommonComponentDateType2Binding implements ViewBinding {
    /**
     * Kept private and returned only through getRoot; it is typed as FrameLayout because bind
     * casts the root to that class.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDay;

    /**
     * Private, so every instance comes from bind, which has already checked that none of the
     * arguments is null.
     */
    private VlogcommonComponentDateType2Binding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout container, @NonNull View divider, @NonNull TextView tvDate,
            @NonNull TextView tvDay) {
        this.rootView = rootView;
        this.container = container;
        this.divider = divider;
        this.tvDate = tvDate;
        this.tvDay = tvDay;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VlogcommonComponentDateType2Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VlogcommonComponentDateType2Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed through here. With a non-null parent the inflater still
        // builds matching layout params for the root, and attaching is done separately below.
        View root = inflater.inflate(R.layout.vlogcommon_component_date_type2, parent, false);
        // Requires a non-null parent when true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VlogcommonComponentDateType2Binding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvDay;
            TextView tvDay = ViewBindings.findChildViewById(rootView, id);
            if (tvDay == null) {
                break missingId;
            }

            return new VlogcommonComponentDateType2Binding((FrameLayout) rootView, container,
                    divider, tvDate, tvDay);
        }
        // Reached only by a break. For example, if tvDate is absent, id still holds R.id.tvDate
        // and its full resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
