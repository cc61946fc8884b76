/*
 * Implements the movie detail binding by wiring up views only. The static id map gives each of
 * fifteen child views an array slot, and the constructor passes those views in order to the parent
 * class. setMovieDetail just stores the value, no observable is registered, and executeBindings
 * only clears the dirty flags. As a result, this class never writes movie data into any view.
 */
package com.navercorp.vlogviewer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.vlogviewer.BR;
import com.navercorp.vlogviewer.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VlogviewerMovieLayerBindingImpl extends VlogviewerMovieLayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 15 map view ids to array positions, and slot 0 is the root. For example,
        // movieLayerTitle is slot 2, so bindings[2] becomes the movieLayerTitle argument in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.movieLayerTitle, 2);
        sViewsWithIds.put(R.id.movieLayerDirectorContainer, 3);
        sViewsWithIds.put(R.id.movieLayerDirector, 4);
        sViewsWithIds.put(R.id.movieLayerActorsContainer, 5);
        sViewsWithIds.put(R.id.movieLayerActors, 6);
        sViewsWithIds.put(R.id.movieLayerSummaryContainer, 7);
        sViewsWithIds.put(R.id.movieLayerSummary, 8);
        sViewsWithIds.put(R.id.movieLayerReleaseDateContainer, 9);
        sViewsWithIds.put(R.id.movieLayerReleaseDate, 10);
        sViewsWithIds.put(R.id.movieLayerGradeContainer, 11);
        sViewsWithIds.put(R.id.movieLayerGradeStar, 12);
        sViewsWithIds.put(R.id.movieLayerGrade, 13);
        sViewsWithIds.put(R.id.movieLayerImage, 14);
        sViewsWithIds.put(R.id.movieLayerThumbnail, 15);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public VlogviewerMovieLayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: the root plus fifteen mapped views. A new id needs both a unique
        // slot here and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private VlogviewerMovieLayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no observable is ever registered, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (com.navercorp.vlogcommon.customview.VlogComponentImageView) bindings[15]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view after its plain tag is cleared.
        setRootTag(root);
        // Marks bit 0x2 and requests a rebind, whose executeBindings only zeroes the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class ever sets.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only movieDetail is recognized; any other id returns false without changing anything.
        if (BR.movieDetail == variableId) {
            setMovieDetail((com.navercorp.vlogviewer.network.model.VlogMovieDetailResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMovieDetail(@Nullable com.navercorp.vlogviewer.network.model.VlogMovieDetailResponse MovieDetail) {
        // Marks no dirty bit, sends no notification and requests no rebind, so setting the value
        // leaves every view as it was.
        this.mMovieDetail = MovieDetail;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever needs a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
