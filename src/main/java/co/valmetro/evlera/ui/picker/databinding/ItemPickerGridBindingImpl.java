/*
 * Concrete grid binding. It resolves nine views, the root plus eight children, from the grid cell
 * layout and keeps media and position in the inherited fields. setVariable maps BR.item to
 * setMedia and BR.position to setPosition, and returns false for any other id. invalidateAll sets
 * the single dirty bit 0x4 and requests a rebind; executeBindings clears mDirtyFlags without
 * touching any view.
 */
package co.valmetro.evlera.ui.picker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.valmetro.evlera.ui.picker.R;
import co.valmetro.evlera.ui.picker.entity.Media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.valmetro.evlera.base.model.BR;

public class ItemPickerGridBindingImpl extends ItemPickerGridBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Child ids take slots 1 to 8 and the root takes slot 0, which adds up to the nine slots
        // requested from mapBindings.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.videoGradationView, 2);
        sViewsWithIds.put(R.id.selectedBorderView, 3);
        sViewsWithIds.put(R.id.countCheckIcon, 4);
        sViewsWithIds.put(R.id.singleCheckIcon, 5);
        sViewsWithIds.put(R.id.checkCountIndex, 6);
        sViewsWithIds.put(R.id.iconGif, 7);
        sViewsWithIds.put(R.id.videoDuration, 8);
    }

    public ItemPickerGridBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ItemPickerGridBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot index here must agree with the table above. For example, slot 6 is checkCountIndex
        // because checkCountIndex maps to 6.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (ImageView) bindings[4]
            , (ImageView) bindings[7]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (View) bindings[3]
            , (ImageView) bindings[5]
            , (TextView) bindings[8]
            , (View) bindings[2]
            );
        // constraintLayout is the root from slot 0; setRootTag(root) follows on the same view.
        this.constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit. It stays set until executeBindings clears it, so
                // hasPendingBindings reports true until the pending rebind has run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            // media is stored under the BR.item id, so setting the variable named item reaches
            // setMedia. A non-null value that is not a Media throws ClassCastException.
            setMedia((Media) variable);
        }
        else if (BR.position == variableId) {
            // A null value passes the Integer cast and is stored as a null position.
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMedia(@Nullable Media media) {
        this.media = media;
    }
    @Override
    public void setPosition(@Nullable Integer position) {
        this.position = position;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only the flags are reset, which makes hasPendingBindings return false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flags: 0x4L full rebind
    public  long mDirtyFlags = -1L;
}
