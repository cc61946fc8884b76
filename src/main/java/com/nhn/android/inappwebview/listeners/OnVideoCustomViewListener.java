package com.nhn.android.inappwebview.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.nhn.webkit.BrowserCallback;

/**
 * Full-screen video callbacks. isShowing reports whether a custom view is currently up.
 */
public interface OnVideoCustomViewListener {

	/**
	 * 현재 playing 중인 video가 있는지 확인
	 */
	boolean isShowing();

	/**
	 * video를 fullscreen으로 표시한다.
	 *
	 * @param view
	 *            video contents
	 * @param callback
	 * @param requestedOrientations
	 */
	boolean onShowCustomView(View view, BrowserCallback.CustomViewCallback callback, int requestedOrientations);

	/**
	 * video를 fullscreen으로 표시한다.
	 *
	 * @param view
	 *            video contents
	 * @param callback
	 */
	boolean onShowCustomView(View view, BrowserCallback.CustomViewCallback callback);

	/**
	 * Leaves the full-screen view opened by onShowCustomView.
	 */
	boolean onHideCustomView();

	/**
	 * Poster and loading view used for video before playback starts.
	 */
	Bitmap getDefaultVideoPoster();

	View getVideoLoadingProgressView();
}
