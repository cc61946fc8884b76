/*
 * Holds direct references to the views of the bottom-layer layout, whose root is a
 * CoordinatorLayout. Both inflate methods create the layout and then pass its root to bind, which
 * looks up every required child by id. If any child is missing, bind throws. Six ViewStub fields
 * are held unexpanded, so callers inflate whichever one they need. The retry area is wrapped in
 * its own binding object rather than exposed as a raw view.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.navercorp.vlogviewer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogviewerBottomLayerViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Still a ViewStub at bind time; inflating it swaps the stub out of the hierarchy, so this
   * reference stays a stub and the inflated view must be taken from the inflate call.
   */
  @NonNull
  public final ViewStub bookViewStub;

  @NonNull
  public final ConstraintLayout bottomLayer;

  @NonNull
  public final ImageView btnHandle;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ViewStub googlePlaceViewStub;

  @NonNull
  public final ProgressBar ivCommonLoading;

  @NonNull
  public final ViewStub movieViewStub;

  @NonNull
  public final ViewStub naverPlaceViewStub;

  /**
   * A nested binding built by VlogviewerLayerRetryBinding.bind on the view with id retryContainer,
   * so callers reach its children through it.
   */
  @NonNull
  public final VlogviewerLayerRetryBinding retryContainer;

  @NonNull
  public final ViewStub shoppingViewStub;

  @NonNull
  public final TextView tvLayerTitle;

  @NonNull
  public final ViewStub vibeViewStub;

  /**
   * The same object as rootView, because bind casts the root view once for each of the two fields.
   */
  @NonNull
  public final CoordinatorLayout vlogBottomLayerContainer;

  private VlogviewerBottomLayerViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewStub bookViewStub, @NonNull ConstraintLayout bottomLayer,
      @NonNull ImageView btnHandle, @NonNull ConstraintLayout contentContainer,
      @NonNull ViewStub googlePlaceViewStub, @NonNull ProgressBar ivCommonLoading,
      @NonNull ViewStub movieViewStub, @NonNull ViewStub naverPlaceViewStub,
      @NonNull VlogviewerLayerRetryBinding retryContainer, @NonNull ViewStub shoppingViewStub,
      @NonNull TextView tvLayerTitle, @NonNull ViewStub vibeViewStub,
      @NonNull CoordinatorLayout vlogBottomLayerContainer) {
    this.rootView = rootView;
    this.bookViewStub = bookViewStub;
    this.bottomLayer = bottomLayer;
    this.btnHandle = btnHandle;
    this.contentContainer = contentContainer;
    this.googlePlaceViewStub = googlePlaceViewStub;
    this.ivCommonLoading = ivCommonLoading;
    this.movieViewStub = movieViewStub;
    this.naverPlaceViewStub = naverPlaceViewStub;
    this.retryContainer = retryContainer;
    this.shoppingViewStub = shoppingViewStub;
    this.tvLayerTitle = tvLayerTitle;
    this.vibeViewStub = vibeViewStub;
    this.vlogBottomLayerContainer = vlogBottomLayerContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogviewerBottomLayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogviewerBottomLayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent
    // without attaching the view, which keeps the attach decision to the next step.
    View root = inflater.inflate(R.layout.vlogviewer_bottom_layer_view, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogviewerBottomLayerViewBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out to the throw below, while a full set of views
    // returns from inside the block.
    missingId: {
      // id is assigned before each lookup, so after a break it still names the view that was not
      // found.
      id = R.id.bookViewStub;
      ViewStub bookViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (bookViewStub == null) {
        break missingId;
      }

      id = R.id.bottomLayer;
      ConstraintLayout bottomLayer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayer == null) {
        break missingId;
      }

      id = R.id.btnHandle;
      ImageView btnHandle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnHandle == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.googlePlaceViewStub;
      ViewStub googlePlaceViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (googlePlaceViewStub == null) {
        break missingId;
      }

      id = R.id.ivCommonLoading;
      ProgressBar ivCommonLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (ivCommonLoading == null) {
        break missingId;
      }

      id = R.id.movieViewStub;
      ViewStub movieViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (movieViewStub == null) {
        break missingId;
      }

      id = R.id.naverPlaceViewStub;
      ViewStub naverPlaceViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (naverPlaceViewStub == null) {
        break missingId;
      }

      id = R.id.retryContainer;
      // Fetched as a plain View because it is the root of an included layout, then wrapped by that
      // layout's own bind.
      View retryContainer = ViewBindings.findChildViewById(rootView, id);
      if (retryContainer == null) {
        break missingId;
      }
      VlogviewerLayerRetryBinding binding_retryContainer = VlogviewerLayerRetryBinding.bind(retryContainer);

      id = R.id.shoppingViewStub;
      ViewStub shoppingViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (shoppingViewStub == null) {
        break missingId;
      }

      id = R.id.tvLayerTitle;
      TextView tvLayerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLayerTitle == null) {
        break missingId;
      }

      id = R.id.vibeViewStub;
      ViewStub vibeViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (vibeViewStub == null) {
        break missingId;
      }

      // The root itself must be a CoordinatorLayout; any other root type makes this cast throw
      // ClassCastException.
      CoordinatorLayout vlogBottomLayerContainer = (CoordinatorLayout) rootView;

      return new VlogviewerBottomLayerViewBinding((CoordinatorLayout) rootView, bookViewStub,
          bottomLayer, btnHandle, contentContainer, googlePlaceViewStub, ivCommonLoading,
          movieViewStub, naverPlaceViewStub, binding_retryContainer, shoppingViewStub, tvLayerTitle,
          vibeViewStub, vlogBottomLayerContainer);
    }
    // Turns the numeric id into its resource name, so the message reads like "…:id/btnHandle"
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
