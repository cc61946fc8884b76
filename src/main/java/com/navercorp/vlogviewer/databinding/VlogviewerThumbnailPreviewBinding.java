/*
 * Holds the views of the thumbnail preview layout under a ConstraintLayout root: an index title, a
 * seek position text, a preview image and the container around them. inflate creates the layout
 * and hands the root to bind. bind resolves all four children by id in a fixed order and either
 * returns the holder or throws for the first one not found.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogviewer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogviewerThumbnailPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView indexTitle;

  @NonNull
  public final AppCompatTextView previewSeekPosition;

  @NonNull
  public final AppCompatImageView previewThumbnail;

  @NonNull
  public final ConstraintLayout thumbnailContainer;

  private VlogviewerThumbnailPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView indexTitle, @NonNull AppCompatTextView previewSeekPosition,
      @NonNull AppCompatImageView previewThumbnail,
      @NonNull ConstraintLayout thumbnailContainer) {
    this.rootView = rootView;
    this.indexTitle = indexTitle;
    this.previewSeekPosition = previewSeekPosition;
    this.previewThumbnail = previewThumbnail;
    this.thumbnailContainer = thumbnailContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogviewerThumbnailPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and no attaching, so the root is returned without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogviewerThumbnailPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned root stays the layout's own root. When
    // attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.vlogviewer_thumbnail_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogviewerThumbnailPreviewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on break it still names the view that was not found.
    // The order is indexTitle, previewSeekPosition, previewThumbnail, then thumbnailContainer.
    missingId: {
      id = R.id.indexTitle;
      AppCompatTextView indexTitle = ViewBindings.findChildViewById(rootView, id);
      if (indexTitle == null) {
        break missingId;
      }

      id = R.id.previewSeekPosition;
      AppCompatTextView previewSeekPosition = ViewBindings.findChildViewById(rootView, id);
      if (previewSeekPosition == null) {
        break missingId;
      }

      id = R.id.previewThumbnail;
      AppCompatImageView previewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (previewThumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnailContainer;
      ConstraintLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      return new VlogviewerThumbnailPreviewBinding((ConstraintLayout) rootView, indexTitle,
          previewSeekPosition, previewThumbnail, thumbnailContainer);
    }
    // For example, a layout lacking previewThumbnail fails here after the first two lookups
    // succeed, with that view's resource name in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
