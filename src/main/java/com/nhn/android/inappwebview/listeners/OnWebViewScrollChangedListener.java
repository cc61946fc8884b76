/*
 * Declares the callbacks a host implements to hear about an ExtendedWebView's size changes, scroll
 * changes, over-scroll clamping and a computed vertical scroll offset.
 */
package com.nhn.android.inappwebview.listeners;

import com.nhn.webkit.ExtendedWebView;

/**
 * 웹뷰의 스크롤 변화시 호출할 이벤트를 처리하기 위한 Listener
 */
public interface OnWebViewScrollChangedListener {

    void onSizeChanged(ExtendedWebView view, int w, int h, int ow, int oh);

    void onScrollChanged(ExtendedWebView view, int l, int t, int oldl, int oldt);

    void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);

    void scrollcomputed(int scrollY);
}
