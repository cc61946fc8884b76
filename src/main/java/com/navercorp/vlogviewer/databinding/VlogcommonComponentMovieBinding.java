/*
 * Wraps one inflated vlogcommon_component_movie layout with a FrameLayout root and five required
 * descendants: two ConstraintLayouts, a VlogComponentImageView and two TextViews. Unlike in the
 * link, news and shopping layouts, backgroundView here is a ConstraintLayout rather than a plain
 * View. The inflate overloads create the root, optionally attach it, and defer to bind, which
 * resolves every id or throws for the first missing one.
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

import com.navercorp.vlogcommon.customview.VlogComponentImageView;
import com.navercorp.vlogviewer.R;

// viewBinding
public final class VlogcommonComponentMovieBinding implements ViewBinding {
    /**
     * Exposed through getRoot as a FrameLayout; bind casts the inflated root to this type, so the
     * layout's outermost element must be a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout backgroundView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final VlogComponentImageView thumbnail;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvMovieComponentTitle;

    private VlogcommonComponentMovieBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout backgroundView, @NonNull ConstraintLayout container,
            @NonNull VlogComponentImageView thumbnail, @NonNull TextView tvDate,
            @NonNull TextView tvMovieComponentTitle) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.container = container;
        this.thumbnail = thumbnail;
        this.tvDate = tvDate;
        this.tvMovieComponentTitle = tvMovieComponentTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VlogcommonComponentMovieBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): no parent, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VlogcommonComponentMovieBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told never to attach; attachment, if asked for, is the addView call
        // below.
        View root = inflater.inflate(R.layout.vlogcommon_component_movie, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VlogcommonComponentMovieBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        missingId: {
            // Both backgroundView and container are looked up as ConstraintLayout. The lookup
            // order fixes which id is reported when several are missing; for example,
            // backgroundView is reported before container.
            id = R.id.backgroundView;
            ConstraintLayout backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            VlogComponentImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvMovieComponentTitle;
            TextView tvMovieComponentTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMovieComponentTitle == null) {
                break missingId;
            }

            // Reached only when all five lookups have returned non-null views.
            return new VlogcommonComponentMovieBinding((FrameLayout) rootView, backgroundView,
                    container, thumbnail, tvDate, tvMovieComponentTitle);
        }
        // Runs only after a break, with id naming the failed lookup; getResourceName throws
        // Resources.NotFoundException if the id were unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
