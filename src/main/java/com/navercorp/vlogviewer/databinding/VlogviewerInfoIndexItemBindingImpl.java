/*
 * Implements the index-item binding with a bit set of dirty flags, using the flag map at the end
 * of the class. setItem and the observable selected field only set bits and request a rebind.
 * executeBindings then takes and clears those bits under the instance lock. It copies item.title
 * into tvIndexTitle and the unboxed selected state into both the title and the border views, but
 * only for the views whose bits are set.
 */
package com.navercorp.vlogviewer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.vlogviewer.BR;
import com.navercorp.vlogviewer.R;
import com.navercorp.vlogviewer.ui.VlogInformationIndexViewKt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class VlogviewerInfoIndexItemBindingImpl extends VlogviewerInfoIndexItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the thumbnail is listed, at slot 3. Slots 1 and 2 (title and border) are not listed
        // here, and the constructor clears their tags after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivIndexThumbnail, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public VlogviewerInfoIndexItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array: slot 0 is the root ConstraintLayout, 1 the title, 2
        // the border and 3 the thumbnail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VlogviewerInfoIndexItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 leaves room for one observable, item.isSelected() under local
        // id 0, registered in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvIndexTitle.setTag(null);
        this.vIndexItemBorder.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces any pending bits. 0x4 alone passes both the 0x7 and the 0x6
                // masks in executeBindings, so the title text and both selection views are
                // refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means the views lag behind the data.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the item variable is known; for any other id nothing changes and false is returned.
        if (BR.item == variableId) {
            setItem((com.navercorp.vlogviewer.ui.VlogIndexInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.navercorp.vlogviewer.ui.VlogIndexInfo Item) {
        // The item is stored before bit 0x2 is marked, so the rebind that follows reads the new
        // value. notifyPropertyChanged then informs listeners of the item property.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the ObservableField registered from item.isSelected(); any
                // other id is ignored.
                return onChangeItemIsSelected((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemIsSelected(androidx.databinding.ObservableField<java.lang.Boolean> ItemIsSelected, int fieldId) {
        // A change of the observable's value arrives as BR._all. It sets bit 0x1, and returning
        // true requests a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a change marked while the views
        // update sets a fresh bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.navercorp.vlogviewer.ui.VlogIndexInfo item = mItem;
        java.lang.String itemTitle = null;
        java.lang.Boolean ItemIsSelected = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemIsSelected = false;
        androidx.databinding.ObservableField<java.lang.Boolean> itemIsSelected = null;

        // 0x7 covers all three bits, so the selected state is read whenever anything is dirty. For
        // example, if only isSelected changed (0x1), the mask 0x7 passes but 0x6 fails: the
        // selection views update and the title text is left alone.
        if ((dirtyFlags & 0x7L) != 0) {

                if (item != null) {
                    // read item.isSelected()
                    itemIsSelected = item.isSelected();
                }
                // Registers the current ObservableField as local field 0, replacing the earlier
                // one. A null item registers null.
                updateRegistration(0, itemIsSelected);


                // When the item or its field is null, ItemIsSelected stays null and safeUnbox
                // turns it into false, so both views are shown unselected.
                if (itemIsSelected != null) {
                    // read item.isSelected().get()
                    ItemIsSelected = itemIsSelected.get();
                }
            // read androidx.databinding.ViewDataBinding.safeUnbox(item.isSelected().get())
            androidxDatabindingViewDataBindingSafeUnboxItemIsSelected = androidx.databinding.ViewDataBinding.safeUnbox(ItemIsSelected);
            // The title is re-read only when the item itself changed or all views were invalidated
            // (0x6), since a selection change alone cannot alter it.
            if((dirtyFlags & 0x6L) != 0) {
                if(item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
            }
        }
        // itemTitle stays null when the item is null, and that null is what gets passed to
        // setText.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.tvIndexTitle, (itemTitle));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Both views receive the same unboxed flag, so title and border selection always
            // change together.
            VlogInformationIndexViewKt.setIndexTitleViewSelected(this.tvIndexTitle, androidxDatabindingViewDataBindingSafeUnboxItemIsSelected);
            VlogInformationIndexViewKt.setViewSelected(this.vIndexItemBorder, androidxDatabindingViewDataBindingSafeUnboxItemIsSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.isSelected()
        flag 1 (0x2L): item
        flag 2 (0x4L): invalidateAll()
    flag mapping end*/
}
