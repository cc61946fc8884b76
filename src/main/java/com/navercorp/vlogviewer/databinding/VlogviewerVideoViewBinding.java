/*
 * Binds a layout inflated straight into a given parent: the parent becomes the root, and an error
 * overlay view and a video view are looked up inside it. inflate needs a non-null parent because
 * the layout's children are added to it and then found by bind. bind throws if either child is
 * absent.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.naver.prismplayer.video.VideoView;
import com.navercorp.vlogviewer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;

public final class VlogviewerVideoViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View errorOverlayView;

  @NonNull
  public final VideoView prismVideoView;

  private VlogviewerVideoViewBinding(@NonNull View rootView, @NonNull View errorOverlayView,
      @NonNull VideoView prismVideoView) {
    this.rootView = rootView;
    this.errorOverlayView = errorOverlayView;
    this.prismVideoView = prismVideoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogviewerVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // With no parent there is nothing to attach the children to, so the call fails early and names
    // the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.vlogviewer_video_view, parent);
    return bind(parent);
  }

  @NonNull
  public static VlogviewerVideoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.errorOverlayView;
      View errorOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (errorOverlayView == null) {
        break missingId;
      }

      id = R.id.prismVideoView;
      VideoView prismVideoView = (VideoView) ViewBindings.findChildViewById(rootView, id);
      if (prismVideoView == null) {
        break missingId;
      }

      return new VlogviewerVideoViewBinding((View) rootView, errorOverlayView, prismVideoView);
    }
    // Reports the resource name of the first id whose lookup failed; the overlay is checked first,
    // so it is the one named when both views are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
