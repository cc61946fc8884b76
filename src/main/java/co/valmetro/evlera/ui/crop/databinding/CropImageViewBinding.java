/*
 * Holds typed references to the three children of the crop image view layout: a CropOverlayView, a
 * ProgressBar and an ImageView. inflate adds the layout to a given parent and binds through that
 * parent. bind looks the children up by id and either returns a binding or throws
 * NullPointerException naming an id it could not find.
 */
package co.valmetro.evlera.ui.crop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import co.valmetro.evlera.ui.crop.R;

import com.theartofdev.edmodo.cropper.CropOverlayView;

import view.ViewBinding;
import view.ViewBindings;

import androidx.annotation.NonNull;

public final class CropImageViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CropOverlayView cropOverlay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView imageView;

  public CropImageViewBinding(@NonNull View rootView, @NonNull CropOverlayView cropOverlay,
      @NonNull ProgressBar progressBar, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.cropOverlay = cropOverlay;
    this.progressBar = progressBar;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CropImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is attached to parent, so bind receives parent and rootView becomes the parent
    // rather than a new view.
    inflater.inflate(R.layout.crop_image_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CropImageViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order cropOverlay, progressBar, imageView. Example: if the overlay is
    // found but the progress bar is not, id is still R.id.progressBar when the block exits, so the
    // message names that resource and the image view is never looked up.
    missingId: {
      id = R.id.cropOverlay;
      CropOverlayView cropOverlay = ViewBindings.findChildViewById(rootView, id);
      if (cropOverlay != null) {
        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
          id = R.id.imageView;
          ImageView imageView = ViewBindings.findChildViewById(rootView, id);
          if (imageView != null) {
            return new CropImageViewBinding(rootView, cropOverlay, progressBar, imageView);
          }
        }
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
