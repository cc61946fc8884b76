/*
 * Handles a WebView's full-screen video requests by covering the given ViewGroup with a black
 * frame while a custom view is shown and removing it on hide. isShowing reports whether that frame
 * is present.
 */
package com.nhn.android.inappwebview.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nhn.android.inappwebview.listeners.OnVideoCustomViewListener;
import com.nhn.webkit.BrowserCallback;

import com.nhn.android.webviewcore.R;

public class DefaultWebVideoView implements OnVideoCustomViewListener {
	FrameLayout overlayView = null;
	ViewGroup mViewGroup;
	int mVideoPosterId = 0;
	
	public DefaultWebVideoView(ViewGroup team)
	{
		mViewGroup = team;
	}
	
	@Override
	public View getVideoLoadingProgressView() {
		// Builds a new indeterminate spinner above a loading text on each call.
		LinearLayout container = new LinearLayout(mViewGroup.getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		
		ProgressBar bar = new ProgressBar(mViewGroup.getContext());
		bar.setIndeterminate(true);
		
		TextView text = new TextView(mViewGroup.getContext());
		
		text.setText(R.string.videoLoadingText);
		container.addView(bar);
		container.addView(text);
		
		return container;
	}

	@Override
	public boolean onHideCustomView() {
		if (overlayView != null) {
			mViewGroup.removeView(overlayView);
			overlayView = null;
			return true;
		}
		return false;
	}

	@Override
	public boolean onShowCustomView(View view, BrowserCallback.CustomViewCallback callback) {
		
		// Only the passed view's context is used; the view and callback are not attached or kept,
		// and the black frame fills mViewGroup.
		overlayView = new FrameLayout(view.getContext());
		overlayView.setBackgroundColor(Color.BLACK);
		mViewGroup.addView(overlayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		return true;
	}

	@Override
	public boolean onShowCustomView(View view, BrowserCallback.CustomViewCallback callback,
			int requestedOrientation) {
		// The requested orientation is not applied.
		onShowCustomView(view, callback);
		return true;
	}

	@Override
	public Bitmap getDefaultVideoPoster() {
		return null;
	}

	@Override
	public boolean isShowing() {
		return (overlayView != null);
	}

}
