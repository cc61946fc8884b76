/*
 * Holds references to the profile row's views, which are inflated as children of a caller-supplied
 * parent rather than under a root of their own. inflate adds the layout to that parent and then
 * calls bind on the same parent, so the parent serves as the binding's root view. bind looks up
 * eight required children by id and builds the binding only when all of them are found. Otherwise
 * it stops at the first missing one and throws.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogviewer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;

/**
 * A view binding class for the root merge tag layout vlogviewer_profile_view.xml.
 */
public final class VlogviewerProfileViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivProfileThumb;

    @NonNull
    public final ConstraintLayout profileContainer;

    @NonNull
    public final ConstraintLayout profileThumbContainer;

    @NonNull
    public final ConstraintLayout profileWriterNameContainer;

    @NonNull
    public final TextView tvCreateDate;

    @NonNull
    public final TextView tvPlayCount;

    @NonNull
    public final TextView tvWriterName;

    /**
     * Typed as a plain View, so its lookup needs no cast.
     */
    @NonNull
    public final View vDivOval;

    /**
     * Private, so instances come only from bind, which passes a non-null value for every argument.
     */
    private VlogviewerProfileViewBinding(@NonNull View rootView, @NonNull ImageView ivProfileThumb,
                                         @NonNull ConstraintLayout profileContainer,
                                         @NonNull ConstraintLayout profileThumbContainer,
                                         @NonNull ConstraintLayout profileWriterNameContainer,
                                         @NonNull TextView tvCreateDate, @NonNull TextView tvPlayCount,
                                         @NonNull TextView tvWriterName, @NonNull View vDivOval) {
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
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static VlogviewerProfileViewBinding inflate(@NonNull LayoutInflater inflater,
                                                      @NonNull ViewGroup parent) {
        // An explicit run-time check, because the @NonNull annotation does not stop a null from
        // arriving; a merge layout cannot be inflated without a parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent, which a merge root requires, and the
        // inflated views become children of parent.
        inflater.inflate(R.layout.vlogviewer_profile_view, parent);
        return bind(parent);
    }

    @NonNull
    public static VlogviewerProfileViewBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so after a break it names the view
        // that was missing.
        int id;
        // Each failed lookup breaks out of this labeled block, so reaching its end means all eight
        // views were found. Lookups run in a fixed order, so when several views are absent the
        // error names the first one, for example ivProfileThumb before tvWriterName.
        missingId: {
            id = R.id.ivProfileThumb;
            ImageView ivProfileThumb = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivProfileThumb == null) {
                break missingId;
            }

            id = R.id.profileContainer;
            ConstraintLayout profileContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (profileContainer == null) {
                break missingId;
            }

            id = R.id.profileThumbContainer;
            ConstraintLayout profileThumbContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (profileThumbContainer == null) {
                break missingId;
            }

            id = R.id.profileWriterNameContainer;
            ConstraintLayout profileWriterNameContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (profileWriterNameContainer == null) {
                break missingId;
            }

            id = R.id.tvCreateDate;
            TextView tvCreateDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCreateDate == null) {
                break missingId;
            }

            id = R.id.tvPlayCount;
            TextView tvPlayCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPlayCount == null) {
                break missingId;
            }

            id = R.id.tvWriterName;
            TextView tvWriterName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvWriterName == null) {
                break missingId;
            }

            id = R.id.vDivOval;
            View vDivOval = ViewBindings.findChildViewById(rootView, id);
            if (vDivOval == null) {
                break missingId;
            }

            return new VlogviewerProfileViewBinding(rootView, ivProfileThumb, profileContainer,
                    profileThumbContainer, profileWriterNameContainer, tvCreateDate, tvPlayCount,
                    tvWriterName, vDivOval);
        }
        // getResourceName turns the numeric id into its full resource name, so the exception
        // message says which view was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
