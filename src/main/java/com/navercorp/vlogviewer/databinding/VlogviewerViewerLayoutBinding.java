/*
 * Holds typed references to the views of the vlogviewer_viewer_layout resource, so callers can
 * reach each view without looking it up by ID. Either inflate method builds the view tree from
 * that resource and passes its root to bind. bind looks up each required child by ID in a fixed
 * order. It then either builds the holder from all of them or throws with the name of the first ID
 * it could not find. The root must be a VlogViewerLayout because bind casts it. After construction
 * no field changes, and getRoot returns the same root view that bind received.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.vlogviewer.R;
import com.navercorp.vlogviewer.ui.VlogBottomLayerView;
import com.navercorp.vlogviewer.ui.VlogCloseButton;
import com.navercorp.vlogviewer.ui.VlogComponentLayerView;
import com.navercorp.vlogviewer.ui.VlogDescriptionView;
import com.navercorp.vlogviewer.ui.VlogErrorLayout;
import com.navercorp.vlogviewer.ui.VlogErrorTextView;
import com.navercorp.vlogviewer.ui.VlogInitialLoadingLayout;
import com.navercorp.vlogviewer.ui.VlogInitialLoadingThumbnailView;
import com.navercorp.vlogviewer.ui.VlogLikeAnimationView;
import com.navercorp.vlogviewer.ui.VlogLikeButton;
import com.navercorp.vlogviewer.ui.VlogMoreOptionButton;
import com.navercorp.vlogviewer.ui.VlogPlayControlButton;
import com.navercorp.vlogviewer.ui.VlogProfileView;
import com.navercorp.vlogviewer.ui.VlogReplyButton;
import com.navercorp.vlogviewer.ui.VlogRetryButton;
import com.navercorp.vlogviewer.ui.VlogSeekProgressBar;
import com.navercorp.vlogviewer.ui.VlogSeekProgressBarGradientView;
import com.navercorp.vlogviewer.ui.VlogShareButton;
import com.navercorp.vlogviewer.ui.VlogSideTapView;
import com.navercorp.vlogviewer.ui.VlogSubscribeButton;
import com.navercorp.vlogviewer.ui.VlogThumbnailPreview;
import com.navercorp.vlogviewer.ui.VlogTopGradientAlphaLayout;
import com.navercorp.vlogviewer.ui.VlogVideoAreaLayout;
import com.navercorp.vlogviewer.ui.VlogVideoView;
import com.navercorp.vlogviewer.ui.VlogViewerLayout;

public final class VlogviewerViewerLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which ViewBinding requires. All the public view
   * fields below are descendants of this root and share its lifetime.
   */
  @NonNull
  private final VlogViewerLayout rootView;

  @NonNull
  public final VlogComponentLayerView componentLayerView;

  @NonNull
  public final VlogLikeButton ivLike;

  @NonNull
  public final VlogReplyButton ivReply;

  @NonNull
  public final VlogShareButton ivShare;

  @NonNull
  public final VlogTopGradientAlphaLayout profileGradientView;

  /**
   * Typed as the plain ConstraintLayout, as is vlogInfoLayout, unlike the other fields, which use
   * the viewer's own view classes.
   */
  @NonNull
  public final ConstraintLayout reactionContainer;

  @NonNull
  public final VlogSubscribeButton subscribeView;

  @NonNull
  public final VlogBottomLayerView vlogBottomLayerView;

  @NonNull
  public final VlogCloseButton vlogCloseButton;

  @NonNull
  public final VlogErrorLayout vlogErrorLayout;

  @NonNull
  public final VlogRetryButton vlogErrorRetryButton;

  @NonNull
  public final VlogErrorTextView vlogErrorText;

  @NonNull
  public final ConstraintLayout vlogInfoLayout;

  @NonNull
  public final VlogInitialLoadingThumbnailView vlogInitialThumbnail;

  @NonNull
  public final VlogLikeAnimationView vlogLikeAnimationView;

  @NonNull
  public final VlogInitialLoadingLayout vlogLoadingInitialLayout;

  @NonNull
  public final VlogMoreOptionButton vlogMoreOptionButton;

  @NonNull
  public final VlogPlayControlButton vlogPlayControlButton;

  @NonNull
  public final VlogProfileView vlogProfileView;

  @NonNull
  public final VlogSeekProgressBarGradientView vlogProgressGradient;

  @NonNull
  public final VlogSeekProgressBar vlogSeekBar;

  @NonNull
  public final VlogThumbnailPreview vlogSeekingThumbnailPreview;

  @NonNull
  public final VlogDescriptionView vlogShortDesc;

  /**
   * The field name follows the layout ID vlogSideTabView, while its class is VlogSideTapView.
   * Search for both spellings when renaming either one.
   */
  @NonNull
  public final VlogSideTapView vlogSideTabView;

  @NonNull
  public final VlogVideoAreaLayout vlogVideoAreaLayout;

  @NonNull
  public final VlogVideoView vlogVideoView;

  /**
   * Private, so instances come only from bind, which checks every view for null before calling
   * this.
   */
  private VlogviewerViewerLayoutBinding(@NonNull VlogViewerLayout rootView,
      @NonNull VlogComponentLayerView componentLayerView, @NonNull VlogLikeButton ivLike,
      @NonNull VlogReplyButton ivReply, @NonNull VlogShareButton ivShare,
      @NonNull VlogTopGradientAlphaLayout profileGradientView,
      @NonNull ConstraintLayout reactionContainer, @NonNull VlogSubscribeButton subscribeView,
      @NonNull VlogBottomLayerView vlogBottomLayerView,
      @NonNull VlogCloseButton vlogCloseButton, @NonNull VlogErrorLayout vlogErrorLayout,
      @NonNull VlogRetryButton vlogErrorRetryButton, @NonNull VlogErrorTextView vlogErrorText,
      @NonNull ConstraintLayout vlogInfoLayout,
      @NonNull VlogInitialLoadingThumbnailView vlogInitialThumbnail,
      @NonNull VlogLikeAnimationView vlogLikeAnimationView,
      @NonNull VlogInitialLoadingLayout vlogLoadingInitialLayout,
      @NonNull VlogMoreOptionButton vlogMoreOptionButton,
      @NonNull VlogPlayControlButton vlogPlayControlButton,
      @NonNull VlogProfileView vlogProfileView,
      @NonNull VlogSeekProgressBarGradientView vlogProgressGradient,
      @NonNull VlogSeekProgressBar vlogSeekBar,
      @NonNull VlogThumbnailPreview vlogSeekingThumbnailPreview,
      @NonNull VlogDescriptionView vlogShortDesc, @NonNull VlogSideTapView vlogSideTabView,
      @NonNull VlogVideoAreaLayout vlogVideoAreaLayout, @NonNull VlogVideoView vlogVideoView) {
    // Plain assignments with no checks of their own. The non-null guarantee for every field rests
    // entirely on bind's lookups.
    this.rootView = rootView;
    this.componentLayerView = componentLayerView;
    this.ivLike = ivLike;
    this.ivReply = ivReply;
    this.ivShare = ivShare;
    this.profileGradientView = profileGradientView;
    this.reactionContainer = reactionContainer;
    this.subscribeView = subscribeView;
    this.vlogBottomLayerView = vlogBottomLayerView;
    this.vlogCloseButton = vlogCloseButton;
    this.vlogErrorLayout = vlogErrorLayout;
    this.vlogErrorRetryButton = vlogErrorRetryButton;
    this.vlogErrorText = vlogErrorText;
    this.vlogInfoLayout = vlogInfoLayout;
    this.vlogInitialThumbnail = vlogInitialThumbnail;
    this.vlogLikeAnimationView = vlogLikeAnimationView;
    this.vlogLoadingInitialLayout = vlogLoadingInitialLayout;
    this.vlogMoreOptionButton = vlogMoreOptionButton;
    this.vlogPlayControlButton = vlogPlayControlButton;
    this.vlogProfileView = vlogProfileView;
    this.vlogProgressGradient = vlogProgressGradient;
    this.vlogSeekBar = vlogSeekBar;
    this.vlogSeekingThumbnailPreview = vlogSeekingThumbnailPreview;
    this.vlogShortDesc = vlogShortDesc;
    this.vlogSideTabView = vlogSideTabView;
    this.vlogVideoAreaLayout = vlogVideoAreaLayout;
    this.vlogVideoView = vlogVideoView;
  }

  /**
   * Narrows ViewBinding's View return type to VlogViewerLayout, so callers can use the root's own
   * methods without a cast.
   */
  @Override
  @NonNull
  public VlogViewerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogviewerViewerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_*
    // attributes are not applied. The caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogviewerViewerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, because inflate with true returns
    // the parent instead of the layout root. bind needs the layout root. Passing a non-null parent
    // still lets the inflater build layout params suited to that parent.
    View root = inflater.inflate(R.layout.vlogviewer_viewer_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException. The root is appended after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup either yields the view or ends the search at once, so the exception reports only
   * the first missing ID in this order. For example, if both ivLike and vlogVideoView are absent,
   * the message names ivLike. A view that exists with the right ID but the wrong class fails
   * differently: the assignment to the typed local throws ClassCastException, not the missing-view
   * error.
   */
  @NonNull
  public static VlogviewerViewerLayoutBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its ID kept for the error message.
    int id;
    // Labeled block. Any break jumps to the error code after it. The success path returns from
    // inside the block, so the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.componentLayerView;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants. It
      // returns null when nothing matches, and also when rootView is not a ViewGroup, in which
      // case this first lookup already fails.
      VlogComponentLayerView componentLayerView = ViewBindings.findChildViewById(rootView, id);
      if (componentLayerView == null) {
        break missingId;
      }

      // id is overwritten before every lookup, so at any break it holds exactly the ID that
      // failed.
      id = R.id.ivLike;
      VlogLikeButton ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivReply;
      VlogReplyButton ivReply = ViewBindings.findChildViewById(rootView, id);
      if (ivReply == null) {
        break missingId;
      }

      id = R.id.ivShare;
      VlogShareButton ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.profileGradientView;
      VlogTopGradientAlphaLayout profileGradientView = ViewBindings.findChildViewById(rootView, id);
      if (profileGradientView == null) {
        break missingId;
      }

      id = R.id.reactionContainer;
      ConstraintLayout reactionContainer = ViewBindings.findChildViewById(rootView, id);
      if (reactionContainer == null) {
        break missingId;
      }

      id = R.id.subscribeView;
      VlogSubscribeButton subscribeView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeView == null) {
        break missingId;
      }

      id = R.id.vlogBottomLayerView;
      VlogBottomLayerView vlogBottomLayerView = ViewBindings.findChildViewById(rootView, id);
      if (vlogBottomLayerView == null) {
        break missingId;
      }

      id = R.id.vlogCloseButton;
      VlogCloseButton vlogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (vlogCloseButton == null) {
        break missingId;
      }

      id = R.id.vlogErrorLayout;
      VlogErrorLayout vlogErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (vlogErrorLayout == null) {
        break missingId;
      }

      id = R.id.vlogErrorRetryButton;
      VlogRetryButton vlogErrorRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (vlogErrorRetryButton == null) {
        break missingId;
      }

      id = R.id.vlogErrorText;
      VlogErrorTextView vlogErrorText = ViewBindings.findChildViewById(rootView, id);
      if (vlogErrorText == null) {
        break missingId;
      }

      id = R.id.vlogInfoLayout;
      ConstraintLayout vlogInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (vlogInfoLayout == null) {
        break missingId;
      }

      id = R.id.vlogInitialThumbnail;
      VlogInitialLoadingThumbnailView vlogInitialThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (vlogInitialThumbnail == null) {
        break missingId;
      }

      id = R.id.vlogLikeAnimationView;
      VlogLikeAnimationView vlogLikeAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (vlogLikeAnimationView == null) {
        break missingId;
      }

      id = R.id.vlogLoadingInitialLayout;
      VlogInitialLoadingLayout vlogLoadingInitialLayout = ViewBindings.findChildViewById(rootView, id);
      if (vlogLoadingInitialLayout == null) {
        break missingId;
      }

      id = R.id.vlogMoreOptionButton;
      VlogMoreOptionButton vlogMoreOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (vlogMoreOptionButton == null) {
        break missingId;
      }

      id = R.id.vlogPlayControlButton;
      VlogPlayControlButton vlogPlayControlButton = ViewBindings.findChildViewById(rootView, id);
      if (vlogPlayControlButton == null) {
        break missingId;
      }

      id = R.id.vlogProfileView;
      VlogProfileView vlogProfileView = ViewBindings.findChildViewById(rootView, id);
      if (vlogProfileView == null) {
        break missingId;
      }

      id = R.id.vlogProgressGradient;
      VlogSeekProgressBarGradientView vlogProgressGradient = ViewBindings.findChildViewById(rootView, id);
      if (vlogProgressGradient == null) {
        break missingId;
      }

      id = R.id.vlogSeekBar;
      VlogSeekProgressBar vlogSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (vlogSeekBar == null) {
        break missingId;
      }

      id = R.id.vlogSeekingThumbnailPreview;
      VlogThumbnailPreview vlogSeekingThumbnailPreview = ViewBindings.findChildViewById(rootView, id);
      if (vlogSeekingThumbnailPreview == null) {
        break missingId;
      }

      id = R.id.vlogShortDesc;
      VlogDescriptionView vlogShortDesc = ViewBindings.findChildViewById(rootView, id);
      if (vlogShortDesc == null) {
        break missingId;
      }

      id = R.id.vlogSideTabView;
      VlogSideTapView vlogSideTabView = ViewBindings.findChildViewById(rootView, id);
      if (vlogSideTabView == null) {
        break missingId;
      }

      id = R.id.vlogVideoAreaLayout;
      VlogVideoAreaLayout vlogVideoAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (vlogVideoAreaLayout == null) {
        break missingId;
      }

      // Last lookup. Reaching the next statement means all 26 child views were found and are
      // non-null.
      id = R.id.vlogVideoView;
      VlogVideoView vlogVideoView = ViewBindings.findChildViewById(rootView, id);
      if (vlogVideoView == null) {
        break missingId;
      }

      // The cast runs only after every child is found. A root of another class therefore raises
      // ClassCastException here, not the missing-view exception.
      return new VlogviewerViewerLayoutBinding((VlogViewerLayout) rootView, componentLayerView,
          ivLike, ivReply, ivShare, profileGradientView, reactionContainer, subscribeView,
          vlogBottomLayerView, vlogCloseButton, vlogErrorLayout, vlogErrorRetryButton,
          vlogErrorText, vlogInfoLayout, vlogInitialThumbnail, vlogLikeAnimationView,
          vlogLoadingInitialLayout, vlogMoreOptionButton, vlogPlayControlButton, vlogProfileView,
          vlogProgressGradient, vlogSeekBar, vlogSeekingThumbnailPreview, vlogShortDesc,
          vlogSideTabView, vlogVideoAreaLayout, vlogVideoView);
    }
    // getResourceName returns the full name in the form package:id/entry, which is more useful in
    // a crash report than the raw integer. The ID always comes from R here, so it names a resource
    // that exists.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it propagates out of both inflate methods without being
    // declared. Callers that inflate this layout see it as a crash unless they catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
