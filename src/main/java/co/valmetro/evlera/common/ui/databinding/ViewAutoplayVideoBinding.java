/*
 * Binds the autoplay video layout, whose one required child is a VideoView, using a
 * caller-supplied parent as the binding's root instead of a view of its own. inflate adds the
 * layout's views into parent and then binds parent, so getRoot returns that same parent.
 */
package co.valmetro.evlera.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.valmetro.evlera.common.ui.R;

import com.naver.prismplayer.video.VideoView;

public final class ViewAutoplayVideoBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final VideoView videoView;

    public ViewAutoplayVideoBinding(@NonNull View rootView, @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAutoplayVideoBinding bind(@NonNull View rootView) {
        // Leaving the block reports the id of the missing view.
        int id;
        missingId: {
            id = R.id.autoplay_video_view;
            VideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // rootView is kept as a plain View with no cast, so bind accepts any container that
            // holds the video view.
            return new ViewAutoplayVideoBinding(rootView, videoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewAutoplayVideoBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The NonNull annotation does not stop a null at run time. This check turns a null into an
        // exception that names the argument.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout is inflated straight into parent, which becomes the root.
        inflater.inflate(R.layout.view_autoplay_video, parent);
        return bind(parent);
    }
}
