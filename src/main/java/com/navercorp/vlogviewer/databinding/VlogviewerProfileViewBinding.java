package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogviewer.R;

import view.b_2;
import view.c_2;

import k.n0_2;

/**
 * A view binding class for the root merge tag layout vlogviewer_profile_view.xml.
 */
public final class VlogviewerProfileViewBinding implements b_2 {
    /**
     * For this merge layout, rootView is the parent passed to inflate, not a view from the layout
     * itself.
     */
    @n0_2
    private final View rootView;

    @n0_2
    public final ImageView ivProfileThumb;

    @n0_2
    public final ConstraintLayout profileContainer;

    @n0_2
    public final ConstraintLayout profileThumbContainer;

    @n0_2
    public final ConstraintLayout profileWriterNameContainer;

    @n0_2
    public final TextView tvCreateDate;

    @n0_2
    public final TextView tvPlayCount;

    @n0_2
    public final TextView tvWriterName;

    @n0_2
    public final View vDivOval;

    private VlogviewerProfileViewBinding(@n0_2 View rootView, @n0_2 ImageView ivProfileThumb,
                                         @n0_2 ConstraintLayout profileContainer,
                                         @n0_2 ConstraintLayout profileThumbContainer,
                                         @n0_2 ConstraintLayout profileWriterNameContainer,
                                         @n0_2 TextView tvCreateDate, @n0_2 TextView tvPlayCount,
                                         @n0_2 TextView tvWriterName, @n0_2 View vDivOval) {
        this.rootView = rootView;
        this.ivProfileThumb = ivProfileThumb;
        this.profileContainer = profileContainer;
        this.profileThumbContainer = profileThumbContainer;
        this.profileWriterNameContainer = profileWriterNameContainer;
        this.tvCreateDate = tvCreateDate;
        this.tvPlayCount = tvPlayCount;
        this.tvWriterName = tvWriterName;
        this.vDivOval = vDivOval;
    }

    @Override
    @n0_2
    public View getRoot() {
        return rootView;
    }

    @n0_2
    public static VlogviewerProfileViewBinding inflate(@n0_2 LayoutInflater inflater,
                                                      @n0_2 ViewGroup parent) {
        // A merge layout has no root of its own, so a parent is required. The layout's children
        // are added straight into it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent because parent is non-null here.
        inflater.inflate(R.layout.vlogviewer_profile_view, parent);
        // Binding from parent works because the merged views are now its children.
        return bind(parent);
    }

    @n0_2
    public static VlogviewerProfileViewBinding bind(@n0_2 View rootView) {
        int id;
        // Each lookup sets id before its null check, so on failure id names the first missing view
        // in the order listed.
        missingId: {
            id = R.id.ivProfileThumb;
            ImageView ivProfileThumb = (ImageView) c_2.a(rootView, id);
            if (ivProfileThumb == null) {
                break missingId;
            }

            id = R.id.profileContainer;
            ConstraintLayout profileContainer = (ConstraintLayout) c_2.a(rootView, id);
            if (profileContainer == null) {
                break missingId;
            }

            id = R.id.profileThumbContainer;
            ConstraintLayout profileThumbContainer = (ConstraintLayout) c_2.a(rootView, id);
            if (profileThumbContainer == null) {
                break missingId;
            }

            id = R.id.profileWriterNameContainer;
            ConstraintLayout profileWriterNameContainer = (ConstraintLayout) c_2.a(rootView, id);
            if (profileWriterNameContainer == null) {
                break missingId;
            }

            id = R.id.tvCreateDate;
            TextView tvCreateDate = (TextView) c_2.a(rootView, id);
            if (tvCreateDate == null) {
                break missingId;
            }

            id = R.id.tvPlayCount;
            TextView tvPlayCount = (TextView) c_2.a(rootView, id);
            if (tvPlayCount == null) {
                break missingId;
            }

            id = R.id.tvWriterName;
            TextView tvWriterName = (TextView) c_2.a(rootView, id);
            if (tvWriterName == null) {
                break missingId;
            }

            id = R.id.vDivOval;
            View vDivOval = c_2.a(rootView, id);
            if (vDivOval == null) {
                break missingId;
            }

            return new VlogviewerProfileViewBinding(rootView, ivProfileThumb, profileContainer,
                    profileThumbContainer, profileWriterNameContainer, tvCreateDate, tvPlayCount,
                    tvWriterName, vDivOval);
        }
        // The message carries the full resource name of the missing id. No partially bound object
        // is ever returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
