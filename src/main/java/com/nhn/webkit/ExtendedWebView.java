/*
 * Defines the operations callers use on a web view wrapper. Most methods share their names and
 * signatures with android.view.View or android.webkit.WebView, so an implementation that extends
 * one of those classes gets them by inheritance. The rest use this package's own types: ItemList
 * for history and saved state, ExtendedWebSettings for settings, and the nested HitTestResult. The
 * listener setters take the in-app web view listener interfaces. getThis hands back the underlying
 * View where a real View is required.
 */
package com.nhn.webkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.print.PrintDocumentAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.nhn.android.inappwebview.InAppBaseWebView;
import com.nhn.android.inappwebview.listeners.OnFormSubmssionListener;
import com.nhn.android.inappwebview.listeners.OnGeoLocationAgreementListener;
import com.nhn.android.inappwebview.listeners.OnHttpAuthRequestListener;
import com.nhn.android.inappwebview.listeners.OnNaverLoginRequestHandler;
import com.nhn.android.inappwebview.listeners.OnPageLoadingListener;
import com.nhn.android.inappwebview.listeners.OnPopUpWindowListener;
import com.nhn.android.inappwebview.listeners.OnProgessChangedListener;
import com.nhn.android.inappwebview.listeners.OnReceivedPageInfoListener;
import com.nhn.android.inappwebview.listeners.OnRendererCrashListener;
import com.nhn.android.inappwebview.listeners.OnScriptWindowListener;
import com.nhn.android.inappwebview.listeners.OnVideoCustomViewListener;
import com.nhn.android.inappwebview.listeners.OnVisitedHistoryListener;
import com.nhn.android.inappwebview.listeners.OnWebViewScrollChangedListener;

import java.util.Map;

public interface ExtendedWebView {

	/**
	 * On a View the drawing cache is only built while setDrawingCacheEnabled is on, and
	 * setDrawingCacheQuality sets its quality.
	 */
	public Bitmap getDrawingCache();

	public Bitmap getFavicon();

	public Picture capturePicture();

	public int getWidth();

	public String getTitle();

	public String getUrl();

	public String getOriginalUrl();

	public Object getTag();

	public Object getTag(int index);

	public void setBackgroundColor(int value);

	/**
	 * The two filter types are nested in InAppBaseWebView, so any code using these setters also
	 * depends on that class.
	 */
	public void setScrollFilter(InAppBaseWebView.InAppBaseWebViewScrollFilter filter);

	public void setDrawFilter(InAppBaseWebView.InAppBaseWebViewDrawFilter filter);

	public void setVisibility(int visibility);

	public IBinder getWindowToken();

	public void setId(int id);

	public void setDrawingCacheEnabled(boolean value);

	public void setDrawingCacheQuality(int quality);

	/**
	 * WebViewClientHandler declares no methods, so any object that implements it is accepted here;
	 * the interface itself gives the implementation nothing to call.
	 */
	public void setWebViewClient(WebViewClientHandler webViewClient);
	public void setDefaultWebSettings();
	public void setDefaultListeners();
	public void setDefaultUserAgent(String userAgent);

	public void setOnTouchListener(View.OnTouchListener listener);

	public void setOnScriptWindowListener(OnScriptWindowListener listener);
	public void setOnPopupWindowListener(OnPopUpWindowListener listener);
	public void setOnGeoLocationAgreementListener(OnGeoLocationAgreementListener listener);

	public void setOnUrlControlLister(OnFormSubmssionListener listener);

	/**
	 * Takes this package's BrowserCallback rather than a platform WebChromeClient, so chrome
	 * callbacks reach the view through that type.
	 */
	public void setWebChromeClient(BrowserCallback callback);

	public void setOnHttpAuthRequestListener(OnHttpAuthRequestListener listener);

	public void setOnRendererCrashListener(OnRendererCrashListener listener);

	public void setOnNaverLoginRequestHandler(OnNaverLoginRequestHandler handler);

	public boolean post(Runnable runnable);

	public void setPageSourceDebug(boolean debugMode, boolean drawFilters);

	public void setOpenMultipleWindows(boolean multipleWin, boolean javaScriptObject);

	/**
	 * Only the settings declared in ExtendedWebSettings are reachable this way; other WebSettings
	 * options cannot be changed through this interface.
	 */
	public ExtendedWebSettings getSettingsEx();


	/**
	 * Keep the listener instance passed to addScrollChangeListener, because
	 * removeScrollChangeListener takes the listener object to drop.
	 */
	public void setScrollChangeListener(OnWebViewScrollChangedListener scrollChangeListener);
	public void addScrollChangeListener(OnWebViewScrollChangedListener scrollChangeListener);

	public void removeScrollChangeListener(OnWebViewScrollChangedListener scrollChangeListener);

	/**
	 * Every interface method is already public and abstract, so the modifiers from here on change
	 * nothing.
	 */
	public abstract  boolean postDelayed(Runnable runnable, long duration);

	public abstract  void scrollTo(int sx, int sy);

	public abstract  void scrollBy(int dx, int dy);
	
	public abstract  void requestFocusNodeHref(Message hrefMsg);

	public abstract  void setOnVisitedHistoryListener(OnVisitedHistoryListener listener);

	public abstract  void setOnVideoCustomViewListener(OnVideoCustomViewListener listener);

	public abstract  void setOnProgressChangedListener(OnProgessChangedListener listener);

	public abstract  void setOnPageLoadingListener(OnPageLoadingListener listener);

	/**
	 * Unlike WebSettings.setTextZoom(int), this takes a flag, so the percentage used for standard
	 * or non-standard font is chosen by the implementation. Read the result back through
	 * getSettingsEx().getTextZoom().
	 */
	public abstract  void setTextZoom(boolean isStandardFont);

	public abstract  int getVisibleTitleHeight();

	/**
	 * copyBackForwardListEx, saveStateEx and restoreStateEx all return this package's ItemList
	 * instead of a WebBackForwardList.
	 */
	public abstract  ItemList copyBackForwardListEx();

	public abstract  void stopLoading();

	public abstract  boolean canGoBack();

	public abstract  boolean canGoForward();

	public abstract  void goBackOrForward(int steps);

	public abstract  void goForward();

	public abstract  void goBack();

	/**
	 * 페이지 재 로딩
	 */
	public abstract  void reload();

	public abstract  void clearPage();


	/**
	 * Returns the nested HitTestResult, so callers read what was touched without depending on
	 * WebView's own result class.
	 */
	public abstract  HitTestResult getHitTestResultEx();


	public abstract  void setOnReceivedPageInfoListener(OnReceivedPageInfoListener listener);

	public abstract  void requestImageRef(Message msg);

	public abstract  void saveWebArchive(String path);

	public abstract  boolean onTouchEvent(MotionEvent event);

	public abstract  void freeMemory();

	public abstract  void destroy();

	/**
	 * This interface does not extend View, so calls that need a real View, such as adding the
	 * wrapper to a layout, go through getThis.
	 */
	public abstract  View getThis();

	public abstract  void setChildWebViewInfo(Message msg, int width, int height, String title);

	public abstract  int getMaxScroll();

	public abstract  void setFromAddView(boolean value);
	public abstract  boolean isFromAddView();

	public abstract  void setWebViewTag(String value);
	public abstract  String getWebViewTag();
	public abstract  void setManualFocusEnabled(boolean flag);

	public abstract  void setPageCache();
	public abstract  void setTitleBar(View titleBar);

	public abstract  int getTitleHeight();
	public abstract  void showTitleBar(boolean isShow);
	public abstract  void naverWebViewTitleBarHidden(View title);

	public abstract  void setToolbarOnTouchListener(View.OnTouchListener onTouchListener);
	
	public abstract  void onResume();

	public abstract  void onPause();

	public abstract  boolean isShown();

	public abstract  int computeVerticalScrollOffsetFromTrigger();

	public abstract  void detachView();

	public abstract  void attachView();

	public abstract  ViewParent getParent();

	public abstract  void removeFromParent();

	/**
	 * Takes a Bundle the caller keeps, such as saved instance state, and returns the restored
	 * history as an ItemList.
	 */
	public abstract  ItemList restoreStateEx(Bundle bundle);

	public abstract  ItemList saveStateEx(Bundle bundle);

	public abstract  ViewGroup.LayoutParams getLayoutParams();

	public abstract  void setDownloadListener(DownloadStartListener downloadStartListener);

    public abstract  void addJavascriptInterface(Object object, String interfaceName);

    public abstract  SslCertificate getCertificate();

    public abstract  void onHideCustomView();

    public abstract  Context getContext();

    /**
     * On WebView, this method returns the stored username and password for the host and realm, or
     * null when none is stored.
     */
    public abstract  String[] getHttpAuthUsernamePassword(String host, String realm);

    public abstract  void flingScroll(int vx, int vy);

    public abstract  int getNativeScrollX();

    public abstract  int getNativeScrollY();
    public abstract  int getScrollX();
    public abstract  int getScrollY();

    public abstract  void clearCache(boolean flag);

    public abstract  PrintDocumentAdapter createPrintDocumentAdapter();

    /**
     * On WebView, historyUrl becomes the history entry for the loaded data, and baseUrl is used to
     * resolve relative links.
     */
    public abstract  void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    public abstract  void loadData(String data, String mimeType, String encoding);

    public abstract  void pauseTimers();

    public abstract  void resumeTimers();

    public abstract  void loadUrl(String url);

    public abstract  void loadUrl(String url, Map<String, String> additionalHttpHeaders);

    public abstract  void clearHistory();

    public abstract  void postUrl(String url, byte[] postData);

    public abstract  void setTag(int key, Object tag);

    public abstract  void setTag(Object tag);

    public abstract  int getId();

    /**
     * The capture is delivered through the DataReceiver instead of a return value.
     */
    public abstract  void captureScreen(DataReceiver dataReceiver);

    public abstract  void draw(Canvas canvas);

	public abstract void requestLayout();
	/**
	 * Invalidate
	 */
	public abstract void invalidate();

	public abstract void addView(View target, int width, int height);

	public abstract void removeView(View view);

	/**
	 * 현재 페이지의 특정한 검색어를 Draw 다이얼로그 출력
	 */
	public abstract boolean showFindDialog(String keyword, boolean shown);

	public abstract boolean isChromeOverVersion(int version);

	public abstract void clearMatches();

	/**
	 * 스크롤 top 으로 이동
	 */
	public abstract void goTop();

    /**
     * 자바스크립트에서 사용하는 Alert, Confirm에 대한 처리를 native에서 할지 여부
     */
    public abstract boolean isCustomJSAlert();

    public abstract void clearView();

    /**
     * Has only two accessors, mirroring the platform hit test result: getType says what kind of
     * element was hit, and getExtra carries its detail, such as a link URL.
     */
    public interface HitTestResult {
        public String getExtra();
        public int getType();
    }
}
