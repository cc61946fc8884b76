/*
 * Binds the grid cell layout item_picker_grid. It exposes the thumbnail image, iconGif,
 * videoDuration, videoGradationView, selectedBorderView, singleCheckIcon, countCheckIcon and the
 * checkCountIndex text. It carries two bindable values, media and position, which getMedia and
 * getPosition return and the subclass's setters write. The inflate overloads resolve to
 * ViewDataBinding.inflateInternal with the layout id, and bind returns a binding for an existing
 * view of that layout.
 */
package co.valmetro.evlera.ui.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.valmetro.evlera.ui.picker.R;
import co.valmetro.evlera.ui.picker.entity.Media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemPickerGridBinding extends ViewDataBinding {
    @NonNull
    public final TextView checkCountIndex;
    @NonNull
    public final ImageView countCheckIcon;
    @NonNull
    public final ImageView iconGif;
    @NonNull
    public final ImageView image;
    /**
     * constraintLayout is the layout's root view: the subclass passes slot 0 here, not a child
     * view.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final View selectedBorderView;
    @NonNull
    public final ImageView singleCheckIcon;
    @NonNull
    public final TextView videoDuration;
    @NonNull
    public final View videoGradationView;

    @Bindable
    public Media media;
    /**
     * position is an Integer and may be null, so unboxing getPosition() into an int throws
     * NullPointerException before a position has been set.
     */
    @Bindable
    public Integer position;

    /**
     * The argument order must match the subclass call, which fills the arguments from slot
     * indices. Swapping two ImageView or TextView arguments still compiles but binds the wrong
     * views.
     */
    public ItemPickerGridBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView checkCountIndex, ImageView countCheckIcon, ImageView iconGif, ImageView image
            , ConstraintLayout constraintLayout, View selectedBorderView, ImageView singleCheckIcon, TextView videoDuration
            , View videoGradationView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkCountIndex = checkCountIndex;
        this.countCheckIcon = countCheckIcon;
        this.iconGif = iconGif;
        this.image = image;
        this.constraintLayout = constraintLayout;
        this.selectedBorderView = selectedBorderView;
        this.singleCheckIcon = singleCheckIcon;
        this.videoDuration = videoDuration;
        this.videoGradationView = videoGradationView;
    }

    /**
     * setVariable in the subclass calls this for the BR.item id as well as for direct calls.
     */
    public abstract void setMedia(@Nullable Media media);

    @Nullable
    public Media getMedia() {
        return media;
    }

    public abstract void setPosition(@Nullable Integer position);

    @Nullable
    public Integer getPosition() {
        return position;
    }

    @NonNull
    public static ItemPickerGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; when attachToRoot is true, the view is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPickerGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_picker_grid, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPickerGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPickerGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached, with a null parent, so layout parameters declared on the root element
        // are not applied.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_picker_grid, null, false, component);
    }

    public static ItemPickerGridBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPickerGridBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemPickerGridBinding)bind(component, view, R.layout.item_picker_grid);
    }
}
