/*
 * Holds typed references to the views of the fragment_vlog_pager_viewer layout: a root
 * ConstraintLayout, a ProgressBar, a ViewPager2, a VlogPullDownLayout and an inner
 * ConstraintLayout. Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks up each required child by id and builds the binding, or throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.navercorp.vlogcommon.customview.VlogPullDownLayout;
import com.navercorp.vlogviewer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentVlogPagerViewerBinding implements ViewBinding {
  /**
   * Backs getRoot, and is the same object as the public rootView field because bind passes the
   * root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ProgressBar initialLoadingProgress;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final VlogPullDownLayout pullDownLayout;

  /**
   * Exposes the root view itself under the name rootView; the private field carries a trailing
   * underscore because two fields cannot share one name.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout viewerHideLayout;

  private FragmentVlogPagerViewerBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ProgressBar initialLoadingProgress, @NonNull ViewPager2 pager,
      @NonNull VlogPullDownLayout pullDownLayout, @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout viewerHideLayout) {
    this.rootView_ = rootView_;
    this.initialLoadingProgress = initialLoadingProgress;
    this.pager = pager;
    this.pullDownLayout = pullDownLayout;
    this.rootView = rootView;
    this.viewerHideLayout = viewerHideLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentVlogPagerViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVlogPagerViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the new root instead of parent,
    // which bind needs. When attachToParent is true the view is added afterward, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.fragment_vlog_pager_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVlogPagerViewerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order, from initialLoadingProgress through pager and pullDownLayout
    // to viewerHideLayout; if two are missing, only the earlier one is reported.
    missingId: {
      id = R.id.initialLoadingProgress;
      ProgressBar initialLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (initialLoadingProgress == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pullDownLayout;
      VlogPullDownLayout pullDownLayout = ViewBindings.findChildViewById(rootView, id);
      if (pullDownLayout == null) {
        break missingId;
      }

      // No lookup is made for this field: the root is cast and reused, so a root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.viewerHideLayout;
      ConstraintLayout viewerHideLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewerHideLayout == null) {
        break missingId;
      }

      return new FragmentVlogPagerViewerBinding((ConstraintLayout) rootView, initialLoadingProgress,
          pager, pullDownLayout, rootView2, viewerHideLayout);
    }
    // Resolves the int id to its package-qualified name for the message, such as
    // "<package>:id/pager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
