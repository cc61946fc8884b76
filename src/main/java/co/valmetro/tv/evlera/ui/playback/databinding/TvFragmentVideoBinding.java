/*
 * Gives typed access to three views in the tv_fragment_video layout: a PrismPlayerView, a TextView
 * and a VideoView, all under a FrameLayout root. inflate builds the tree, attaches it to the
 * parent when asked, and passes the root to bind. bind looks up each child by id and returns a
 * binding only if all three are found.
 */
package co.valmetro.tv.evlera.ui.playback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.valmetro.tv.evlera.ui.playback.R;

import com.naver.prismplayer.ui.PrismPlayerView;
import com.naver.prismplayer.video.VideoView;

public final class TvFragmentVideoBinding implements ViewBinding {
  @NonNull
  public final PrismPlayerView playerView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final FrameLayout rootView;

  public TvFragmentVideoBinding(@NonNull FrameLayout rootView, @NonNull PrismPlayerView playerView,
      @NonNull TextView textView, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.textView = textView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root; the parent then
    // adds it by hand. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.tv_fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentVideoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // id is set before each lookup, so breaking out of the labeled block leaves id holding the
    // lookup that failed. When all three lookups succeed, the method returns from inside the block
    // and the throw below is never reached.
    missingId: {
      id = R.id.player_view;
      PrismPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root has another type throws
      // ClassCastException here even when all three children exist.
      return new TvFragmentVideoBinding((FrameLayout) rootView, playerView, textView, videoView);
    }
    // getResourceName yields the full name in the form package:id/entry, for example one ending in
    // id/text_view when the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
