/*
 * Declares the data binding type for the fragment_webview layout and exposes fifteen of its views
 * as final fields set once by the constructor. The static inflate overloads create the layout
 * through ViewDataBinding.inflateInternal. bind maps an existing view. Both work either with an
 * explicit binding component or with DataBindingUtil's default one. FragmentWebviewBindingImpl
 * supplies the concrete views and the binding lifecycle.
 */
package co.valmetro.evlera.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.valmetro.evlera.common.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentWebviewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final View divider;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final ImageView menuButton;
    @NonNull
    public final FrameLayout overlayFrame;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageView reloadButton;
    @NonNull
    public final ImageView shareButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ConstraintLayout toolbarLayout;
    @NonNull
    public final TextView urlText;
    @NonNull
    public final FrameLayout videoFrame;

    /**
     * The parameter order differs from the field order: frames and the divider come first, then
     * buttons, bars and text views, and the layouts come last. Subclasses must pass views in
     * exactly this order. Otherwise two views of the same type can land in each other's fields
     * without any error.
     */
    public FragmentWebviewBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout contentFrame, FrameLayout overlayFrame, View divider, ImageView backButton, ImageView closeButton, ImageView reloadButton, ProgressBar progressBar, ProgressBar loadingBar, ImageView shareButton, TextView titleText, TextView urlText, ConstraintLayout toolbarLayout, ImageView menuButton, ConstraintLayout bottomLayout, FrameLayout videoFrame) {
        super(bindingComponent, root, localFieldCount);
        this.contentFrame = contentFrame;
        this.overlayFrame = overlayFrame;
        this.divider = divider;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.reloadButton = reloadButton;
        this.progressBar = progressBar;
        this.loadingBar = loadingBar;
        this.shareButton = shareButton;
        this.titleText = titleText;
        this.urlText = urlText;
        this.toolbarLayout = toolbarLayout;
        this.menuButton = menuButton;
        this.bottomLayout = bottomLayout;
        this.videoFrame = videoFrame;
    }

    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Uses DataBindingUtil's default component, so callers need no component of their own.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // Passes attachToParent through, so inflateInternal itself adds the root to viewGroup when
        // it is true.
        return (FragmentWebviewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_webview, viewGroup, attachToParent, component);
    }

    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Always inflates detached, with no parent for the root.
        return (FragmentWebviewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_webview, null, false, component);
    }

    public static FragmentWebviewBinding bind(@NonNull View view) {
        return bindWithObject(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentWebviewBinding bindWithObject(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view against the fragment_webview layout id and casts the
        // result to this type.
        return (FragmentWebviewBinding) ViewDataBinding.bind(component, view, R.layout.fragment_webview);
    }
}
