/*
 * Binding for the extended title section, which inflates straight into a given parent. It then
 * finds four views inside that parent: a scroll container, a divider line, an index list and a
 * contents text view. bind looks up each id in turn and throws with the missing id's resource name
 * if any view is absent. On success it returns an object whose root is the view passed to bind.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.navercorp.vlogviewer.R;
import com.navercorp.vlogviewer.ui.VlogDownClosableRecyclerView;
import com.navercorp.vlogviewer.ui.VlogDownClosableScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;

public final class VlogviewerInfoExtendedTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final VlogDownClosableScrollView extendedTitleContainer;

  @NonNull
  public final View vDivLine;

  @NonNull
  public final VlogDownClosableRecyclerView viewerInfoIndex;

  @NonNull
  public final TextView vlogExtendedContents;

  private VlogviewerInfoExtendedTitleBinding(@NonNull View rootView,
      @NonNull VlogDownClosableScrollView extendedTitleContainer, @NonNull View vDivLine,
      @NonNull VlogDownClosableRecyclerView viewerInfoIndex,
      @NonNull TextView vlogExtendedContents) {
    this.rootView = rootView;
    this.extendedTitleContainer = extendedTitleContainer;
    this.vDivLine = vDivLine;
    this.viewerInfoIndex = viewerInfoIndex;
    this.vlogExtendedContents = vlogExtendedContents;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogviewerInfoExtendedTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the layout can only be inflated into an existing parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so bind runs on parent and the root
    // is the parent itself.
    inflater.inflate(R.layout.vlogviewer_info_extended_title, parent);
    return bind(parent);
  }

  @NonNull
  public static VlogviewerInfoExtendedTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break out of this block leaves the id of the missing view
    // for the error below.
    missingId: {
      id = R.id.extendedTitleContainer;
      VlogDownClosableScrollView extendedTitleContainer = (VlogDownClosableScrollView) ViewBindings.findChildViewById(rootView, id);
      if (extendedTitleContainer == null) {
        break missingId;
      }

      id = R.id.vDivLine;
      View vDivLine = ViewBindings.findChildViewById(rootView, id);
      if (vDivLine == null) {
        break missingId;
      }

      id = R.id.viewerInfoIndex;
      VlogDownClosableRecyclerView viewerInfoIndex = (VlogDownClosableRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (viewerInfoIndex == null) {
        break missingId;
      }

      id = R.id.vlogExtendedContents;
      TextView vlogExtendedContents = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vlogExtendedContents == null) {
        break missingId;
      }

      // rootView is kept as a plain View because the views are found inside a caller-supplied
      // parent of unknown type.
      return new VlogviewerInfoExtendedTitleBinding(rootView, extendedTitleContainer, vDivLine,
          viewerInfoIndex, vlogExtendedContents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
