/*
 * Declares the book layer's data binding: fifteen public view fields and one bindable book detail
 * variable. A concrete subclass supplies the views and the variable's setter. The static inflate
 * and bind methods hand the layout id to ViewDataBinding, which creates and returns the concrete
 * binding. The non-deprecated overloads pass DataBindingUtil.getDefaultComponent() as the binding
 * component, while the deprecated ones let the caller supply one. Callers set the book detail
 * through setBookDetail and read it back through getBookDetail.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.vlogcommon.customview.VlogComponentImageView;
import com.navercorp.vlogviewer.R;
import com.navercorp.vlogviewer.network.model.VlogBookDetailResponse;

public abstract class VlogviewerBookLayerBinding extends ViewDataBinding {
  @NonNull
  public final TextView bookLayerAuthor;

  @NonNull
  public final LinearLayout bookLayerAuthorContainer;

  @NonNull
  public final TextView bookLayerGrade;

  @NonNull
  public final LinearLayout bookLayerGradeContainer;

  @NonNull
  public final ImageView bookLayerGradeStar;

  @NonNull
  public final FrameLayout bookLayerImage;

  @NonNull
  public final TextView bookLayerPrice;

  @NonNull
  public final LinearLayout bookLayerPriceContainer;

  @NonNull
  public final TextView bookLayerPublish;

  @NonNull
  public final LinearLayout bookLayerPublishContainer;

  @NonNull
  public final TextView bookLayerPublishDate;

  @NonNull
  public final LinearLayout bookLayerPublishDateContainer;

  @NonNull
  public final VlogComponentImageView bookLayerThumbnail;

  @NonNull
  public final TextView bookLayerTitle;

  @NonNull
  public final View divider;

  /**
   * Protected so the subclass setter can store into it; getBookDetail returns whatever was last
   * stored, or null before any set.
   */
  @Bindable
  protected VlogBookDetailResponse mBookDetail;

  /**
   * The view arguments arrive in this fixed order from the subclass. _localFieldCount tells
   * ViewDataBinding how many observable fields to track, and the subclass passes 0.
   */
  public VlogviewerBookLayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bookLayerAuthor, LinearLayout bookLayerAuthorContainer, TextView bookLayerGrade,
      LinearLayout bookLayerGradeContainer, ImageView bookLayerGradeStar,
      FrameLayout bookLayerImage, TextView bookLayerPrice, LinearLayout bookLayerPriceContainer,
      TextView bookLayerPublish, LinearLayout bookLayerPublishContainer,
      TextView bookLayerPublishDate, LinearLayout bookLayerPublishDateContainer,
      VlogComponentImageView bookLayerThumbnail, TextView bookLayerTitle, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookLayerAuthor = bookLayerAuthor;
    this.bookLayerAuthorContainer = bookLayerAuthorContainer;
    this.bookLayerGrade = bookLayerGrade;
    this.bookLayerGradeContainer = bookLayerGradeContainer;
    this.bookLayerGradeStar = bookLayerGradeStar;
    this.bookLayerImage = bookLayerImage;
    this.bookLayerPrice = bookLayerPrice;
    this.bookLayerPriceContainer = bookLayerPriceContainer;
    this.bookLayerPublish = bookLayerPublish;
    this.bookLayerPublishContainer = bookLayerPublishContainer;
    this.bookLayerPublishDate = bookLayerPublishDate;
    this.bookLayerPublishDateContainer = bookLayerPublishDateContainer;
    this.bookLayerThumbnail = bookLayerThumbnail;
    this.bookLayerTitle = bookLayerTitle;
    this.divider = divider;
  }

  /**
   * Left abstract so the concrete binding decides how storing a new book detail affects its
   * pending bindings.
   */
  public abstract void setBookDetail(@Nullable VlogBookDetailResponse bookDetail);

  @Nullable
  public VlogBookDetailResponse getBookDetail() {
    return mBookDetail;
  }

  @NonNull
  public static VlogviewerBookLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VlogviewerBookLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the two-argument form, which inflates with a null root and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated view of this layout using the default component. Unlike the inflate
   * methods, it carries no NonNull annotation.
   */
  public static VlogviewerBookLayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VlogviewerBookLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the book layer layout and returns the binding created for it. With
    // attachToRoot true, the view is also added to root.
    return ViewDataBinding.<VlogviewerBookLayerBinding>inflateInternal(inflater, R.layout.vlogviewer_book_layer, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static VlogviewerBookLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller must place the root view
    // itself.
    return ViewDataBinding.<VlogviewerBookLayerBinding>inflateInternal(inflater, R.layout.vlogviewer_book_layer, null, false, component);
  }

  @Deprecated
  public static VlogviewerBookLayerBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind resolves the layout id to a binding for the given view. The
    // result is narrowed to this type.
    return (VlogviewerBookLayerBinding)bind(component, view, R.layout.vlogviewer_book_layer);
  }
}
