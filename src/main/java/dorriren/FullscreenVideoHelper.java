/*
 * Shows a page's fullscreen video view on top of the activity's decor view and restores the normal
 * screen afterwards. Both onShowCustomView overloads wrap the view in a black FullscreenContainer
 * that swallows touches, hide the web view, make the window fullscreen, hide the system bars and
 * may change orientation. onHideCustomView removes the container, answers the page's callback and
 * restores orientation, window flags and system UI. The show and hide calls share state:
 * customView and customViewContainer mark an active session, and previousOrientation,
 * forcedLandscape and previousUiVisibility record what hide must undo. allowedHosts decides
 * whether fullscreenOrientation is forced.
 */
package dorriren;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.device.DeviceModels;

import com.nhn.android.inappwebview.listeners.OnVideoCustomViewListener;
import com.nhn.webkit.BrowserCallback;
import com.nhn.webkit.ExtendedWebView;

import com.nhn.android.webviewcore.R;

/**
 * 
 * WebView fullscreen play helper
 * 
 */
public class FullscreenVideoHelper implements OnVideoCustomViewListener {
    
    public ExtendedWebView webView = null;
    public Fragment fragment = null;
    
    public BrowserCallback.CustomViewCallback customViewCallback;
    public FrameLayout customViewContainer = null;
    public int previousOrientation = 0;
    /**
     * A value of -1 means no saved system UI flags to restore; hideSystemUi sets it and
     * onHideCustomView resets it.
     */
    public int previousUiVisibility = -1;
    public View customView = null;
    public Handler handler = null;
    
    /**
     * When true, onHideCustomView restores previousOrientation and clears the fullscreen flag
     * through setWindowFullscreen.
     */
    public boolean forcedLandscape = false; // 강제로 가로보기 
    /**
     * Used by the three-argument show path; the centered variant below is used by the two-argument
     * path.
     */
    public static final FrameLayout.LayoutParams fullLayoutParams =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public static final FrameLayout.LayoutParams centerLayoutParams =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    
    public static class FullscreenContainer extends FrameLayout {
        
        public FullscreenContainer(Context context) {
            super(context);
            setBackgroundColor(0xff000000);     // 검정색 설정.            
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;        // TouchEvent소비해버린다.           
        }
    }
    
    public FullscreenVideoHelper(ExtendedWebView webView, Fragment fragment) {
        this.webView = webView;
        this.fragment = fragment;
    }
    
    public boolean isContainerAttached() {
        return customViewContainer != null;
    }
    
    /**
     * Passing true clears FLAG_FULLSCREEN and passing false sets it, because setFlags changes only
     * the bits in the mask and the value is either 0 or the mask.
     */
    public final void setFullscreenFlag(boolean show) {
        int maskBit = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        int fullscreenFlag = show ? 0 : maskBit;
        fragment.getActivity().getWindow().setFlags(fullscreenFlag, maskBit);
    }
    
    public final void hideWebViewDelayed() {
        if(handler == null) {
            // Created lazily on the calling thread's looper; onHideCustomView cancels everything
            // queued on it.
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                webView.setVisibility(View.INVISIBLE);
            }
        }, 1200);
    }
    
    /**
     * Recomputed by isAllowedHost on each show call.
     */
    public boolean hostMatched = true;
    public String[] allowedHosts = null;
    
    public boolean isAllowedHost() {
        final String[] candidateHosts = allowedHosts;
        // With no allowedHosts nothing matches, so by default the two-argument path leaves
        // orientation alone and the three-argument path uses the page's requested orientation.
        if(webView == null || candidateHosts == null) {
            return false;
        }
        Uri uri = Uri.parse(webView.getUrl());
        for(String allowedHost : candidateHosts) {
            // An entry matches when it occurs anywhere inside the host, so entry "abc" matches
            // host "x.abc.y"; a URL without a host never matches.
            if(uri.getHost() != null && uri.getHost().indexOf(allowedHost) != -1) {
                return true;
            }
        }
        return false;
    }
    
    
    /**
     * The orientation applied when the host matched; it is landscape unless reassigned.
     */
    public int fullscreenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    /**
     * 전체화면 요청 Callback 설정 
     */
    @Override
    public boolean onShowCustomView(View view, BrowserCallback.CustomViewCallback callback,
                    int requestedOrientation) {
        
        // onShowCustomVIew 2번 호출되는 경우 
        if (customView != null) {
            // A second show while one is active answers the new callback at once and refuses it,
            // keeping the existing view.
            callback.onCustomViewHidden();
            return false;
        }
        
        // 가로보기 방향으로..
        previousOrientation = fragment.getActivity().getRequestedOrientation();
        // Set on every call of this overload, so hide always restores previousOrientation, whether
        // the host matched or the page's requested orientation was used.
        forcedLandscape = true;
        FrameLayout decorView = (FrameLayout)fragment.getActivity().getWindow().getDecorView();
        customViewContainer = new FullscreenContainer(fragment.getActivity());
        customViewContainer.addView(view, fullLayoutParams);
        decorView.addView(customViewContainer, fullLayoutParams);
        customView = view;
        
        try {
            // Failures in setting the window flag are caught, so the rest of the setup still runs.
            setWindowFullscreen(true);
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        customViewCallback = callback;
        
        hostMatched = isAllowedHost();
        // Only a matched host on a device that DeviceModels flags gets the 1200 ms delayed hide;
        // every other case hides the web view immediately.
        if(hostMatched && DeviceModels.isSpecialDevice()) {
            hideWebViewDelayed();
        } else {
            webView.setVisibility(View.INVISIBLE);
        }
        
        // A matched host forces fullscreenOrientation; otherwise the orientation the page asked
        // for is applied.
        if (hostMatched) {
            fragment.getActivity().setRequestedOrientation(fullscreenOrientation);
        } else {
            fragment.getActivity().setRequestedOrientation(requestedOrientation);
        }
        
        hideSystemUi();
        return true;
    }
    
    public final void hideSystemUi() {
        View decorView = fragment.getActivity().getWindow().getDecorView();
        if(decorView != null) {
            // previousUiVisibility is saved only when a flag actually changes, so a decor view
            // that is already immersive leaves an earlier saved value alone. Example: flags of 0
            // become the three hide flags, and 0 is saved for the restore.
            int flag = decorView.getSystemUiVisibility();
            int vis = flag;
            vis |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            vis |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            vis |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            if(flag != vis) {
                previousUiVisibility = flag;
                decorView.setSystemUiVisibility(vis);
            }
        }
    }
    
    @SuppressLint("NewApi")
	public final void setWindowFullscreen(boolean fullscreen) {
        final Window window = fragment.getActivity().getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        if(fullscreen) {
            // Edits the current attributes in place and writes them back, keeping every other
            // window flag as it was.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN ;
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // When called from onHideCustomView, customView has already been cleared, so only the
            // flag is removed.
            if (customView != null) {
                customView.setSystemUiVisibility(0);
            }
        }
        try {
            window.setAttributes(attrs);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public boolean onShowCustomView(View view, BrowserCallback.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return false;
        }
        
        // Unlike the three-argument overload, orientation is recorded and changed only for a
        // matched host, so forcedLandscape stays false otherwise.
        hostMatched = isAllowedHost();
        if(hostMatched) {
            forcedLandscape = true;
            previousOrientation = fragment.getActivity().getRequestedOrientation();
            fragment.getActivity().setRequestedOrientation(fullscreenOrientation);
        } else {
            forcedLandscape = false;
        }
        
        FrameLayout decorView = (FrameLayout)fragment.getActivity().getWindow().getDecorView();
        customViewContainer = new FullscreenContainer(fragment.getActivity());
        customViewContainer.addView(view, centerLayoutParams);
        decorView.addView(customViewContainer, centerLayoutParams);
        customView = view; 
        customViewCallback = callback;
        
        // Passing false sets FLAG_FULLSCREEN.
        setFullscreenFlag(false);           // 실제로 전환하 
        if(hostMatched && DeviceModels.isSpecialDevice()) {
            hideWebViewDelayed();
        } else {
            webView.setVisibility(View.INVISIBLE);
        }
        
        hideSystemUi();
        return true;
    }

    @Override
    public View getVideoLoadingProgressView() {
        // A new progress view is inflated on each call.
        return LayoutInflater.from(fragment.getActivity()).inflate(R.layout.video_loading_progress, null);
    }

    // Full screen모드 해제될때 해야할 일들 (WebView조작 이외다오해야할 일)
    @Override
    public boolean onHideCustomView() {
        if(handler != null) {
            // Cancels any pending delayed hide first, so it cannot hide the web view after it has
            // been shown again.
            handler.removeCallbacksAndMessages(null);
        }
        // The web view is made visible even when no custom view is active.
        webView.setVisibility(View.VISIBLE);
        
        if (customView == null) {
            return false;
        }
        
        FrameLayout decorView = (FrameLayout)fragment.getActivity().getWindow().getDecorView();
        // The container is removed and both fields are cleared before the page's callback, so
        // isShowing is already false when it runs.
        decorView.removeView(customViewContainer);
        customViewContainer = null;
        customView = null;
        try {
            customViewCallback.onCustomViewHidden();
        } catch (Exception e) {
            // 콜백에서 발생한 예외는 무시한다.
        }
                
        // A forced session clears FLAG_FULLSCREEN through setWindowFullscreen, returns to the
        // saved orientation and re-lays out the web view; otherwise setFullscreenFlag(true) clears
        // the flag.
        if (forcedLandscape) {
            setWindowFullscreen(false);
            fragment.getActivity().setRequestedOrientation(previousOrientation);
            webView.requestLayout();
            forcedLandscape = false;
        } else {
            setFullscreenFlag(true);
        }
        // HOWTO: UI의 복구 
        if (previousUiVisibility != -1) {
            // Restores the flags saved by hideSystemUi and resets the -1 marker, so the next
            // session saves afresh.
            decorView.setSystemUiVisibility(previousUiVisibility);
            previousUiVisibility = -1;
        }
        return true;
    }
    
    // video loading image 설정 
    @Override
    public Bitmap getDefaultVideoPoster() {
        return null;
    }

    @Override
    public boolean isShowing() {
        // The same test as isContainerAttached: true from a successful show until hide removes the
        // container.
        return customViewContainer != null;
    }

    public void setAllowedHosts(String[] allowedHosts) {
        // Read at each show call, so a change applies from the next fullscreen session.
        this.allowedHosts = allowedHosts;
    }
}
