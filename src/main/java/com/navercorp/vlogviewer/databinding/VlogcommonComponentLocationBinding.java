/*
 * Wraps one inflated vlogcommon_component_location layout, a ConstraintLayout root holding five
 * required descendants: a background View, a LinearLayout, an AppCompatTextView, an
 * AppCompatImageView and a nested ConstraintLayout. Control runs from either inflate overload into
 * bind, which is the only place the private constructor is called. bind checks each id in turn and
 * throws NullPointerException for the first one it cannot find, so a constructed binding holds no
 * null view.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.vlogviewer.R;

// viewBinding
public final class VlogcommonComponentLocationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View backgroundView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatTextView locationComponentTitle;

    @NonNull
    public final AppCompatImageView locationImg;

    @NonNull
    public final ConstraintLayout variableComponentLayout;

    /**
     * Stores the already-resolved views; there are no checks here because bind calls it only after
     * every lookup has succeeded.
     */
    private VlogcommonComponentLocationBinding(@NonNull ConstraintLayout rootView,
            @NonNull View backgroundView, @NonNull LinearLayout container,
            @NonNull AppCompatTextView locationComponentTitle,
            @NonNull AppCompatImageView locationImg,
            @NonNull ConstraintLayout variableComponentLayout) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.container = container;
        this.locationComponentTitle = locationComponentTitle;
        this.locationImg = locationImg;
        this.variableComponentLayout = variableComponentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VlogcommonComponentLocationBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VlogcommonComponentLocationBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the root while still letting a non-null
        // parent supply layout params for it.
        View root = inflater.inflate(R.layout.vlogcommon_component_location, parent, false);
        // When true, parent must be non-null; the binding is built from root only after it has
        // been added.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VlogcommonComponentLocationBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.backgroundView;
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.locationComponentTitle;
            // findChildViewById is generic, so the result is typed by the assignment. A view with
            // this id but of an unrelated class would fail here with ClassCastException rather
            // than returning null.
            AppCompatTextView locationComponentTitle = ViewBindings.findChildViewById(rootView, id);
            if (locationComponentTitle == null) {
                break missingId;
            }

            id = R.id.locationImg;
            AppCompatImageView locationImg = ViewBindings.findChildViewById(rootView, id);
            if (locationImg == null) {
                break missingId;
            }

            id = R.id.variableComponentLayout;
            ConstraintLayout variableComponentLayout = ViewBindings.findChildViewById(rootView, id);
            if (variableComponentLayout == null) {
                break missingId;
            }

            return new VlogcommonComponentLocationBinding((ConstraintLayout) rootView,
                    backgroundView, container, locationComponentTitle, locationImg,
                    variableComponentLayout);
        }
        // id still holds the value from the failed lookup, for example R.id.locationImg if only
        // that image is absent, and its resource name completes the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
