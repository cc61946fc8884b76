/*
 * Keeps a layer's views in step with an observable view model: title, artist and elapsed-time
 * text, a seek position, a thumbnail, a like icon, and the visibility of several sections driven
 * by three booleans. Setting the view model, or a change in any of its nine observables, ORs a bit
 * into the shared dirty-flag word under the object's lock and asks for a rebind. executeBindings
 * then takes and clears that word and re-reads only the observables whose bits are set. It moves
 * its listeners onto the current observable objects and writes the new values into just the views
 * those bits cover.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.View;

import com.navercorp.vlogviewer.BR;
import com.navercorp.vlogviewer.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * View fields and the mViewModel and mConstant fields come from the superclass; this class
 * supplies the mapping from view model values to those views.
 */
public class VlogviewerVibeLayerBindingImpl extends VlogviewerVibeLayerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings has no include slots to fill.
        sIncludes = null;
        // Gives the six views without a binding expression their slots 12 to 17 in the bindings
        // array; slots 0 to 11 are found through the layout's binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.thumbnailShadow, 12);
        sViewsWithIds.put(R.id.titleArtistContainer, 13);
        sViewsWithIds.put(R.id.titleContainer, 14);
        sViewsWithIds.put(R.id.middleContainer, 15);
        sViewsWithIds.put(R.id.ivPlayState, 16);
        sViewsWithIds.put(R.id.btnVibe, 17);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public VlogviewerVibeLayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the length of the bindings array, one slot per view index 0 to 17; it must grow
        // together with the id table if a view is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private VlogviewerVibeLayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable slots and matches registration ids 0 to 8 used by
        // updateRegistration and onFieldChange; each array index must match the superclass's
        // parameter order, e.g. slot 4 is the age icon image view.
        super(bindingComponent, root, 9
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            , (android.widget.FrameLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.navercorp.vlogcommon.customview.VlogComponentImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[8]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        // Clears the binding tags that mapBindings used to locate these views, once the views have
        // been stored in fields.
        this.iv19Icon.setTag(null);
        // Slot 0 is the root FrameLayout, kept here because the superclass has no field for it.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.musicContentContainer.setTag(null);
        this.musicLike.setTag(null);
        this.musicThumbnail.setTag(null);
        this.needAdultCertification.setTag(null);
        this.producerDeniedView.setTag(null);
        this.progressBar.setTag(null);
        this.seekBarContainer.setTag(null);
        this.tvMusicArtist.setTag(null);
        this.tvMusicTitle.setTag(null);
        this.tvProgressSec.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view, including the
        // one-time progress maximum.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: every update mask in executeBindings includes 0x800,
                // so this one bit runs all blocks and any pending property bits add nothing.
                mDirtyFlags = 0x800L;
        }
        // Schedules executeBindings rather than running it now, so several changes before the next
        // pass are handled together.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the invalidateAll bit, means an update has not yet been
            // applied to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id this layout does not declare, so callers can tell an
        // unknown variable from a set one.
        boolean variableSet = true;
        if (BR.constant == variableId) {
            setConstant((com.navercorp.vlogcommon.VlogCommonConstants) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.vlogviewer.ui.layer.VlogVibeBottomLayerViewHolder.VibeObservableViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConstant(@Nullable com.navercorp.vlogcommon.VlogCommonConstants Constant) {
        this.mConstant = Constant;
    }
    @Override
    public void setViewModel(@Nullable com.navercorp.vlogviewer.ui.layer.VlogVibeBottomLayerViewHolder.VibeObservableViewModel ViewModel) {
        // A new view model may hold different observable objects, so bit 0x400 is part of every
        // block's mask and forces all nine properties to be re-read and their listeners moved.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Lets anything observing this binding learn that its viewModel variable changed.
        notifyPropertyChanged(BR.viewModel);
        // Requests the pass that applies the new view model to the views.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings; e.g. a change
        // on slot 5, the isAdult ObservableBoolean, sets bit 0x20. A true result tells the caller
        // that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelArtist((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelNeedAdultCertification((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelThumbnail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelStreamingEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelIsAdult((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelProgressSec((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelLike((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // An unknown slot reports no change, so nothing is rebound.
        return false;
    }
    private boolean onChangeViewModelProgress(androidx.databinding.ObservableInt ViewModelProgress, int fieldId) {
        // ObservableInt and ObservableField report a new value with BR._all, so only that id marks
        // the progress bit; any other field id is ignored and false is returned.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelArtist(androidx.databinding.ObservableField<java.lang.String> ViewModelArtist, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNeedAdultCertification(androidx.databinding.ObservableBoolean ViewModelNeedAdultCertification, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThumbnail(androidx.databinding.ObservableField<java.lang.String> ViewModelThumbnail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStreamingEnable(androidx.databinding.ObservableBoolean ViewModelStreamingEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAdult(androidx.databinding.ObservableBoolean ViewModelIsAdult, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressSec(androidx.databinding.ObservableField<java.lang.String> ViewModelProgressSec, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Like the other helpers, only the bit is set here; the drawable is chosen later in
     * executeBindings.
     */
    private boolean onChangeViewModelLike(androidx.databinding.ObservableBoolean ViewModelLike, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags in one locked step, so a change that arrives while views are
        // being written sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand in when the view model or an observable is null: 0, null and false,
        // which give an empty bar, null texts and the false case of each visibility choice.
        int ViewModelProgressGet = 0;
        java.lang.String ViewModelArtistGet = null;
        boolean ViewModelNeedAdultCertificationGet = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelNeedAdultCertification1 = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelNeedAdultCertification = 0;
        java.lang.String ViewModelThumbnailGet = null;
        boolean ViewModelStreamingEnableGet = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelStreamingEnable1 = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelStreamingEnable = 0;
        boolean ViewModelIsAdultGet = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsAdult = 0;
        androidx.databinding.ObservableField<java.lang.String> ViewModelProgressSec = null;
        java.lang.String ViewModelProgressSecGet = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelTitle = null;
        java.lang.String ViewModelTitleGet = null;
        boolean ViewModelLikeGet = false;
        androidx.databinding.ObservableBoolean ViewModelLike = null;
        androidx.databinding.ObservableInt ViewModelProgress = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelArtist = null;
        androidx.databinding.ObservableBoolean ViewModelNeedAdultCertification = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelThumbnail = null;
        androidx.databinding.ObservableBoolean ViewModelStreamingEnable = null;
        androidx.databinding.ObservableBoolean ViewModelIsAdult = null;
        android.graphics.drawable.Drawable ViewModelLikeDrawable = null;
        // Read once into a local, so a view model swapped in mid-pass does not mix values from two
        // objects.
        com.navercorp.vlogviewer.ui.layer.VlogVibeBottomLayerViewHolder.VibeObservableViewModel viewModel = mViewModel;

        // Mask 0xc01 is the progress bit 0x1 plus the viewModel bit 0x400 and the invalidateAll
        // bit 0x800, so the block runs when the value or its owner changes; the others follow the
        // same form, e.g. 0xd00 = 0x100 | 0x400 | 0x800 for like.
        if ((dirtyFlags & 0xc01L) != 0) {


                if (viewModel != null) {
                    // read viewModel.progress
                    ViewModelProgress = viewModel.getProgress();
                }
            // Moves the slot 0 listener onto the current progress observable, or drops it when
            // null, so later set() calls on it reach onFieldChange.
            updateRegistration(0, ViewModelProgress);


                if (ViewModelProgress != null) {
                    // read viewModel.progress.get()
                    ViewModelProgressGet = ViewModelProgress.get();
                }
        }
        if ((dirtyFlags & 0xc02L) != 0) {


                if (viewModel != null) {
                    // read viewModel.artist
                    ViewModelArtist = viewModel.getArtist();
                }
            // Artist registration uses slot 1, so an artist change sets only bit 0x2 and rewrites
            // only the artist text.
            updateRegistration(1, ViewModelArtist);


                if (ViewModelArtist != null) {
                    // read viewModel.artist.get()
                    ViewModelArtistGet = ViewModelArtist.get();
                }
        }
        // One boolean yields two opposite visibilities: true shows the adult-certification view
        // and hides the seek-bar container, false hides the certification view and shows the
        // container; a null view model takes the false case.
        if ((dirtyFlags & 0xc04L) != 0) {


                if (viewModel != null) {
                    // read viewModel.needAdultCertification
                    ViewModelNeedAdultCertification = viewModel.getNeedAdultCertification();
                }
            updateRegistration(2, ViewModelNeedAdultCertification);


                if (ViewModelNeedAdultCertification != null) {
                    // read viewModel.needAdultCertification.get()
                    ViewModelNeedAdultCertificationGet = ViewModelNeedAdultCertification.get();
                }
            if((dirtyFlags & 0xc04L) != 0) {
                if(ViewModelNeedAdultCertificationGet) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                }
            }
                // read ViewModelNeedAdultCertification.get() ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelNeedAdultCertification1 = ((ViewModelNeedAdultCertificationGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read ViewModelNeedAdultCertification.get() ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxViewModelNeedAdultCertification = ((ViewModelNeedAdultCertificationGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0xc08L) != 0) {


                if (viewModel != null) {
                    // read viewModel.thumbnail
                    ViewModelThumbnail = viewModel.getThumbnail();
                }
            updateRegistration(3, ViewModelThumbnail);


                if (ViewModelThumbnail != null) {
                    // read viewModel.thumbnail.get()
                    ViewModelThumbnailGet = ViewModelThumbnail.get();
                }
        }
        // streamingEnable true shows the content container and hides the producer-denied view;
        // false, including a null view model, hides the container and shows the denied view.
        if ((dirtyFlags & 0xc10L) != 0) {


                if (viewModel != null) {
                    // read viewModel.streamingEnable
                    ViewModelStreamingEnable = viewModel.getStreamingEnable();
                }
            updateRegistration(4, ViewModelStreamingEnable);


                if (ViewModelStreamingEnable != null) {
                    // read viewModel.streamingEnable.get()
                    ViewModelStreamingEnableGet = ViewModelStreamingEnable.get();
                }
            if((dirtyFlags & 0xc10L) != 0) {
                if(ViewModelStreamingEnableGet) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x400000L;
                }
            }
                // read ViewModelStreamingEnable.get() ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxViewModelStreamingEnable1 = ((ViewModelStreamingEnableGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read ViewModelStreamingEnable.get() ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelStreamingEnable = ((ViewModelStreamingEnableGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // isAdult drives only iv19Icon: true makes it VISIBLE, false or null GONE.
        if ((dirtyFlags & 0xc20L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isAdult
                    ViewModelIsAdult = viewModel.isAdult();
                }
            updateRegistration(5, ViewModelIsAdult);


                if (ViewModelIsAdult != null) {
                    // read viewModel.isAdult.get()
                    ViewModelIsAdultGet = ViewModelIsAdult.get();
                }
            if((dirtyFlags & 0xc20L) != 0) {
                if(ViewModelIsAdultGet) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
                // read ViewModelIsAdult.get() ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsAdult = ((ViewModelIsAdultGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xc40L) != 0) {


                if (viewModel != null) {
                    // read viewModel.progressSec
                    ViewModelProgressSec = viewModel.getProgressSec();
                }
            // Slot 6 carries the elapsed-time text, kept apart from the integer progress in slot 0
            // so each can change alone.
            updateRegistration(6, ViewModelProgressSec);


                if (ViewModelProgressSec != null) {
                    // read viewModel.progressSec.get()
                    ViewModelProgressSecGet = ViewModelProgressSec.get();
                }
        }
        if ((dirtyFlags & 0xc80L) != 0) {


                if (viewModel != null) {
                    // read viewModel.title
                    ViewModelTitle = viewModel.getTitle();
                }
            updateRegistration(7, ViewModelTitle);


                if (ViewModelTitle != null) {
                    // read viewModel.title.get()
                    ViewModelTitleGet = ViewModelTitle.get();
                }
        }
        // Loads the like drawable with musicLike's context: true picks the active selector, false
        // or a null view model the normal one; a new drawable is loaded each time this block runs.
        if ((dirtyFlags & 0xd00L) != 0) {


                if (viewModel != null) {
                    // read viewModel.like
                    ViewModelLike = viewModel.getLike();
                }
            updateRegistration(8, ViewModelLike);


                if (ViewModelLike != null) {
                    // read viewModel.like.get()
                    ViewModelLikeGet = ViewModelLike.get();
                }
            if((dirtyFlags & 0xd00L) != 0) {
                if(ViewModelLikeGet) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
                // read ViewModelLike.get() ? music_active drawable : music_normal drawable
                ViewModelLikeDrawable = AppCompatResources.getDrawable(this.musicLike.getContext(), ((ViewModelLikeGet) ? (R.drawable.vlogviewer_selector_sticker_layer_music_active) : (R.drawable.vlogviewer_selector_sticker_layer_music_normal)));
        }
        // Views are written only after all values are read, each under the same mask that computed
        // its value, so views whose bits are clear keep their state.
        if ((dirtyFlags & 0xc20L) != 0) {

            this.iv19Icon.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsAdult);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            // Both views take opposite values from streamingEnable, so exactly one of the two is
            // visible after this block.
            this.musicContentContainer.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelStreamingEnable);
            this.producerDeniedView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelStreamingEnable1);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.musicLike, ViewModelLikeDrawable);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            // The thumbnail string goes to setImage unchanged, including null when the view model
            // or its thumbnail is absent.
            com.navercorp.vlogviewer.ui.layer.VlogVibeBottomLayerViewHolderKt.setImage(this.musicThumbnail, ViewModelThumbnailGet);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

                // Written under the same mask as its computation, so the certification view and
                // the seek-bar container always switch together.
                this.needAdultCertification.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelNeedAdultCertification1);
                this.seekBarContainer.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelNeedAdultCertification);
        }
        // Only the invalidateAll bit sets the maximum, because the value is constant; with it, a
        // progress of 29500 fills half the bar.
        if ((dirtyFlags & 0x800L) != 0) {

                this.progressBar.setMax(59000);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

                // On a full rebind this runs after setMax, so the progress is measured against
                // 59000 and not clamped to the bar's earlier maximum.
                this.progressBar.setProgress(ViewModelProgressGet);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

                // TextViewBindingAdapter skips the call when the text has not changed, so
                // rebinding the same artist causes no extra layout.
                TextViewBindingAdapter.setText(this.tvMusicArtist, ViewModelArtistGet);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

                TextViewBindingAdapter.setText(this.tvMusicTitle, ViewModelTitleGet);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

                // Elapsed time is shown as text from its own observable, independent of the bar
                // position set from progress.
                TextViewBindingAdapter.setText(this.tvProgressSec, ViewModelProgressSecGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.progress
        flag 1 (0x2L): viewModel.artist
        flag 2 (0x4L): viewModel.needAdultCertification
        flag 3 (0x8L): viewModel.thumbnail
        flag 4 (0x10L): viewModel.streamingEnable
        flag 5 (0x20L): viewModel.isAdult
        flag 6 (0x40L): viewModel.progressSec
        flag 7 (0x80L): viewModel.title
        flag 8 (0x100L): viewModel.like
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): invalidateAll
        flag 12 (0x1000L): viewModel.streamingEnable is false
        flag 13 (0x2000L): viewModel.streamingEnable is true
        flag 14 (0x4000L): viewModel.needAdultCertification is false
        flag 15 (0x8000L): viewModel.needAdultCertification is true
        flag 16 (0x10000L): viewModel.like is false
        flag 17 (0x20000L): viewModel.like is true
        flag 18 (0x40000L): viewModel.needAdultCertification is false
        flag 19 (0x80000L): viewModel.needAdultCertification is true
        flag 20 (0x100000L): viewModel.isAdult is false
        flag 21 (0x200000L): viewModel.isAdult is true
        flag 22 (0x400000L): viewModel.streamingEnable is false
        flag 23 (0x800000L): viewModel.streamingEnable is true
    flag mapping end*/
}
