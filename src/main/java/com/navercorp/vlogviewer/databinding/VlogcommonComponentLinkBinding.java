/*
 * Wraps one inflated vlogcommon_component_link layout whose root is a ConstraintLayout. It exposes
 * six required descendants: a background View, a LinearLayout, a VlogComponentImageView, two
 * TextViews and a nested ConstraintLayout. inflate creates the root without attaching it,
 * optionally adds it to the parent, then passes it to bind. bind resolves the ids one after
 * another and either returns a fully populated binding or throws for the first missing id, so
 * callers may use every field without null checks.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.vlogcommon.customview.VlogComponentImageView;
import com.navercorp.vlogviewer.R;

// viewBinding
public final class VlogcommonComponentLinkBinding implements ViewBinding {
    /**
     * The layout's outermost view; the variableComponentLayout field is a separate
     * ConstraintLayout found beneath it, not this one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View backgroundView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final VlogComponentImageView thumbnail;

    @NonNull
    public final TextView tvLinkComponentTitle;

    @NonNull
    public final TextView tvLinkComponentUrl;

    @NonNull
    public final ConstraintLayout variableComponentLayout;

    private VlogcommonComponentLinkBinding(@NonNull ConstraintLayout rootView,
            @NonNull View backgroundView, @NonNull LinearLayout container,
            @NonNull VlogComponentImageView thumbnail, @NonNull TextView tvLinkComponentTitle,
            @NonNull TextView tvLinkComponentUrl,
            @NonNull ConstraintLayout variableComponentLayout) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.container = container;
        this.thumbnail = thumbnail;
        this.tvLinkComponentTitle = tvLinkComponentTitle;
        this.tvLinkComponentUrl = tvLinkComponentUrl;
        this.variableComponentLayout = variableComponentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VlogcommonComponentLinkBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Convenience form with no parent: the root is inflated standalone and never attached, so
        // it gets no layout params from a parent at inflation time.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VlogcommonComponentLinkBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vlogcommon_component_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VlogcommonComponentLinkBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        missingId: {
            // Lookups run in a fixed order, and the first id not found decides the exception
            // message. For example, if both thumbnail and tvLinkComponentUrl are absent, only
            // thumbnail is reported.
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

            id = R.id.thumbnail;
            VlogComponentImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.tvLinkComponentTitle;
            TextView tvLinkComponentTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLinkComponentTitle == null) {
                break missingId;
            }

            id = R.id.tvLinkComponentUrl;
            TextView tvLinkComponentUrl = ViewBindings.findChildViewById(rootView, id);
            if (tvLinkComponentUrl == null) {
                break missingId;
            }

            id = R.id.variableComponentLayout;
            ConstraintLayout variableComponentLayout = ViewBindings.findChildViewById(rootView, id);
            if (variableComponentLayout == null) {
                break missingId;
            }

            // The only successful exit from the labeled block; the cast requires the root to be a
            // ConstraintLayout, otherwise it throws ClassCastException.
            return new VlogcommonComponentLinkBinding((ConstraintLayout) rootView, backgroundView,
                    container, thumbnail, tvLinkComponentTitle, tvLinkComponentUrl,
                    variableComponentLayout);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
