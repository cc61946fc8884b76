/*
 * Wraps the vlogcommon_component_dummy_temp layout, whose root is a FrameLayout and which exposes
 * no child views; inflate hands the inflated root to bind, which only wraps it.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.navercorp.vlogviewer.R;

// 임시 component
public final class VlogcommonComponentDummyTempBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private VlogcommonComponentDummyTempBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VlogcommonComponentDummyTempBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VlogcommonComponentDummyTempBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so attachment happens only through the addView call below
        // and only when attachToParent is true.
        View root = inflater.inflate(R.layout.vlogcommon_component_dummy_temp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VlogcommonComponentDummyTempBinding bind(@NonNull View rootView) {
        // rootView is annotated @NonNull, but this explicit check turns a null argument into a
        // NullPointerException naming the parameter instead of wrapping null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the given view is not a FrameLayout.
        return new VlogcommonComponentDummyTempBinding((FrameLayout) rootView);
    }
}
