/*
 * Extends the platform WebView to meet the host's ExtendedWebView contract. Construction applies
 * default settings and a focus-on-touch listener, wraps the settings, and counts the instance in a
 * shared static counter that destroy() decrements. Scroll, over-scroll, size and offset events go
 * first to one single listener and then to a listener list, and an optional scroll filter rewrites
 * coordinates before the superclass sees them. Listener setters write into the installed
 * InAppBaseWebViewClient or InAppWebChromeClient, so those clients must be set first. After
 * destroy(), navigation, drawing and input overrides stop doing work, and static helpers check or
 * rebuild the WebView SQLite databases.
 */
package com.nhn.android.inappwebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteException;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewDatabase;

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
import com.nhn.android.inappwebview.listeners.ToolbarHideTrigger;
import com.nhn.webkit.DownloadStartListener;
import com.nhn.webkit.PageHtmlHelper;
import com.nhn.webkit.DataReceiver;
import com.nhn.webkit.ItemList;
import com.nhn.webkit.BrowserCallback;
import com.nhn.webkit.ExtendedWebSettings;
import com.nhn.webkit.ExtendedWebView;
import com.nhn.webkit.WebViewClientHandler;
import com.nhn.webkit.UserAgentHelper;
import com.nhn.webkit.WebStorageMigrator;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import logging.Logger2;

import app.device.DeviceModels;

@SuppressLint("NewApi")
public class InAppBaseWebView extends WebView implements
		handler.WebViewHandler.ViewListener, ToolbarHideTrigger, ExtendedWebView {
	/**
	 * Returns the given context unchanged; every constructor path that uses it passes the caller's
	 * context straight to the superclass.
	 */
	private static Context lollipopFixedContext(Context context) {
		return context;
	}

	/**
	 * Only stored and read back through setFromAddView/isFromAddView; no behaviour in this class
	 * depends on it.
	 */
	public boolean bIsFromAddView = false;
	/**
	 * Set once by destroy() and never cleared. Most overrides check it first, so a destroyed view
	 * ignores navigation, drawing, scrolling and input instead of calling into the released native
	 * WebView.
	 */
	public boolean bIsDestroyed = false;
	/**
	 * Shared by every instance: init() adds one and destroy() subtracts one, and destroy's guard
	 * stops a second destroy() from subtracting again.
	 */
	protected static int mRefCount = 0;

	/**
	 * Adds up File.length() of the direct entries of <cacheDir>/webviewCache without descending
	 * into subfolders, so three files of 10, 20 and 30 bytes give 60. When the folder is missing,
	 * listFiles() returns null and the result is 0.
	 */
	public static long getFileCacheSize(Context ctx) {
		File f = new File(ctx.getApplicationContext().getCacheDir(),
				"webviewCache");
		long size = 0;
		File[] subs = f.listFiles();
		if (subs != null) {
			for (File file : subs) {
				size += file.length();
			}
		}
		return size;
	}

	/**
	 * True only when the URL begins with "javascript:" at index 0. Null or empty input gives
	 * false, and a URL that merely contains the scheme later on is not a command.
	 */
	private boolean isJSCommand(String url) {
		if (TextUtils.isEmpty(url))
			return false;
		return (TextUtils.indexOf(url, "javascript:") == 0);
	}


    /**
     * Reports true when opening webviewCache.db throws or returns null, and false only after a
     * successful open and close. It only checks; unlike validateWebViewCacheDb it never deletes or
     * rebuilds the file.
     */
    public static final boolean isWebViewProbablyCorrupt(Context context)
    {
        boolean bProbablyCorrupt = true;
        try
        {
            SQLiteClosable db = context.openOrCreateDatabase("webviewCache.db", 0, null);
            if (null != db) {
                db.close();
                bProbablyCorrupt = false;
            }
        }
        catch (Throwable t)
        {
            Logger2.logThrowable("InAppBaseWebView", t);
        }
        return bProbablyCorrupt;
    }

	/**
	 * Opens webviewCache.db and, on SQLiteException, deletes it and creates it again. The result
	 * is false only when that recovery throws; if deleteDatabase returns false, no second open is
	 * tried and the result is still true. The first try catches only SQLiteException, so any other
	 * exception reaches the caller.
	 */
	public static boolean validateWebViewCacheDb(Context context) {
		try {
			SQLiteClosable db = context.openOrCreateDatabase("webviewCache.db",
					0, null);
			if (null != db)
				db.close();
		} catch (SQLiteException e) {
			try {
				if (context.deleteDatabase("webviewCache.db")) {
					SQLiteClosable db = context.openOrCreateDatabase(
							"webviewCache.db", 0, null);
					if (null != db)
						db.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * Applies the same delete-and-recreate recovery to webview.db and then returns
	 * validateWebViewCacheDb, so both databases are checked in that order. On devices where
	 * DeviceModels.skipsWebViewDbCheck() is true, it returns true at once and neither file is
	 * touched.
	 */
	public static boolean validateWebViewDb(Context context) {
		if (DeviceModels.skipsWebViewDbCheck()) {
			return true;
		}

		try {
			SQLiteClosable db = context.openOrCreateDatabase("webview.db", 0,
					null);
			if (null != db) {
				db.close();
			}
		} catch (SQLiteException e) {
			try {
				if (context.deleteDatabase("webview.db")) {
					SQLiteClosable db = context.openOrCreateDatabase(
							"webview.db", 0, null);
					if (null != db) {
						db.close();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
		}

		return validateWebViewCacheDb(context);
	}

	public InAppBaseWebView(Context context) {
		super(lollipopFixedContext(context));
		init(context);
	}

	/**
	 * Gets the shared WebViewDatabase instance for this view's context.
	 */
	public void clearData(int type) {
		WebViewDatabase.getInstance(getContext());
	}

	/**
	 * Stops loading, animation and drawing caches, then asks the VM for a garbage collection.
	 * System.gc() is only a hint, so no memory is guaranteed to be freed.
	 */
	public void compactMemory() {
		stopLoading();
		clearAnimation();

		clearDisappearingChildren();
		destroyDrawingCache();

		System.gc();
	}

	/**
	 * Once destroyed, this returns 0 without asking the superclass. Otherwise it hands the real
	 * offset to the single listener and then to each listener in the list before returning it, so
	 * every call here, including computeVerticalScrollOffsetFromTrigger, notifies them.
	 */
	@Override
	public int computeVerticalScrollOffset() {
		if (bIsDestroyed)
			return 0;

		int nRet = 0;
		nRet = super.computeVerticalScrollOffset();
		if (mScrollChagnedListener != null) {
			mScrollChagnedListener.scrollcomputed(nRet);
		}
		if (mScrollChagnedListeners.size() > 0) {
			Iterator<OnWebViewScrollChangedListener> it = mScrollChagnedListeners
					.iterator();
			while (it.hasNext()) {
				it.next().scrollcomputed(nRet);
			}
		}
		return nRet;

	}

	/**
	 * A second call returns at once. JavaScript is switched off before teardown, and each client
	 * gets finish() and is unhooked from both this class and the superclass before
	 * super.destroy(). The casts assume the clients were installed through the typed setters
	 * below.
	 */
	@Override
	public void destroy() {
		if (bIsDestroyed == true) {
			return;
		}
		bIsDestroyed = true;
		getSettings().setJavaScriptEnabled(false);

		if (mWebViewClient != null) {
			InAppBaseWebViewClient webviewClient = (InAppBaseWebViewClient) this.mWebViewClient;
			webviewClient.finish();
			this.mWebViewClient = null;
			super.setWebViewClient(null);
		}
		if (mWebChromeClient != null) {
			InAppWebChromeClient webChromeClient = (InAppWebChromeClient) this.mWebChromeClient;
			webChromeClient.finish();
			this.mWebChromeClient = null;
			super.setWebChromeClient(null);
		}
		super.destroy();
		mRefCount--;
	}

	/**
	 * The match count from the superclass is returned even when the reflective setFindIsUp call is
	 * missing; any reflection exception is ignored.
	 */
	@Override
	public int findAll(String find) {
		if (bIsDestroyed) {
			return 0;
		}
		int count = super.findAll(find);
		try {
			java.lang.reflect.Method mt = WebView.class.getMethod(
					"setFindIsUp", new Class[] { Boolean.TYPE });
			mt.invoke(this, true);
		} catch (Exception e) {

		}
		return count;
	}

	/**
	 * Non-null only while setPageSourceDebug(true) is in effect, because only that call creates
	 * the PageHtmlHelper.
	 */
	public String getPageSource() {
		if (this.mHtmlLog != null) {
			return this.mHtmlLog.getHtml();
		} else {
			return null;
		}
	}

	@Override
	public void goBack() {
		if (bIsDestroyed)
			return;

		super.goBack();

	}

	@Override
	public void goBackOrForward(int steps) {
		if (bIsDestroyed)
			return;

		super.goBackOrForward(steps);
	}

	@Override
	public void goForward() {
		if (bIsDestroyed)
			return;

		super.goForward();
	}

	/**
	 * Reads the major Chrome version from the user agent. For "...Chrome/96.0.4664.45 Mobile" the
	 * number is taken from just after "Chrome/" up to the next dot, giving 96, and 96 >= 40
	 * returns true. A missing token, a token at index 0 or an unparsable number gives false. This
	 * matches isChromeOverVersion(40).
	 */
	public boolean hasJSAlertBug() {
		String UserAgent = getSettings().getUserAgentString();
		boolean isOver = false;
		int indexStart = UserAgent.indexOf("Chrome/");
		if (indexStart > 0) {
			indexStart = indexStart + 7;
			int indexEnd = UserAgent.indexOf(".", indexStart);
			if (indexEnd > 0) {
				String strValue = UserAgent.substring(indexStart, indexEnd)
						.trim();
				try {
					int tempValue = Integer.parseInt(strValue);
					if (tempValue >= 40)
						isOver = true;
				} catch (Exception e) {

				}
			}
		}
		return isOver;
	}

	public void init(Context context) {
		setDefaultWebSettings();

		setDefaultListeners();

		mSettings = new InAppWebViewSettings(this.getSettings());

		mRefCount++;

		mEmptyTitleBar = new View(context);
		mEmptyTitleBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mEmptyTitleBar.setVisibility(View.GONE);
	}

	/**
	 * Uses the same user-agent parsing as hasJSAlertBug but with the caller's threshold. For
	 * example, major 39 with version 40 gives false.
	 */
	@Override
	public boolean isChromeOverVersion(int version) {
		String UserAgent = getSettings().getUserAgentString();
		boolean isOver = false;
		int indexStart = UserAgent.indexOf("Chrome/");
		if (indexStart > 0) {
			indexStart = indexStart + 7;
			int indexEnd = UserAgent.indexOf(".", indexStart);
			if (indexEnd > 0) {
				String strValue = UserAgent.substring(indexStart, indexEnd)
						.trim();
				try {
					int tempValue = Integer.parseInt(strValue);
					if (tempValue >= version)
						isOver = true;
				} catch (Exception e) {

				}
			}
		}
		return isOver;
	}

	/**
	 * Records the URL as loaded ([LOD]) before loading it. The two-argument loadUrl further down
	 * does not record anything.
	 */
	@Override
	public void loadUrl(String url) {
		if (bIsDestroyed)
			return;

		logUrl(url, false);
		super.loadUrl(url);
	}

	public void logUrl(String url, boolean clicked) {
		if (!TextUtils.isEmpty(url) && isJSCommand(url))
			return;
		if (clicked)
			WebStorageMigrator.noneLabel = " " + url + "[CLK]";
		else
			WebStorageMigrator.noneLabel = " " + url + "[LOD]";
	}

	/**
	 * The draw filter runs after the superclass has drawn, so it paints over the page content.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		if (bIsDestroyed)
			return;

		super.onDraw(canvas);
		if (mDrawFilter != null)
			mDrawFilter.onAfterDraw(canvas);
	}

	/**
	 * Forwards to the installed chrome client and does nothing when none is set.
	 */
	@Override
	public void onHideCustomView() {

		if (this.mWebChromeClient != null) {
			InAppWebChromeClient webChromeClient = (InAppWebChromeClient) mWebChromeClient;
			webChromeClient.onHideCustomView();
		}

	}

	/**
	 * Listeners are notified before the superclass handles the over-scroll.
	 */
	@Override
	public void onOverScrolled(int i, int j, boolean flag, boolean flag1) {

		if (bIsDestroyed)
			return;

		if (mScrollChagnedListener != null) {
			mScrollChagnedListener.onOverScrolled(i, j, flag, flag1);
		}
		if (mScrollChagnedListeners.size() > 0) {
			Iterator<OnWebViewScrollChangedListener> it = mScrollChagnedListeners
					.iterator();
			while (it.hasNext()) {
				it.next().onOverScrolled(i, j, flag, flag1);
			}
		}
		super.onOverScrolled(i, j, flag, flag1);
	}

	/**
	 * Listeners receive the raw new position. Only afterwards does the scroll filter rewrite i and
	 * j for the superclass, and the old position k, l is passed on unfiltered.
	 */
	@Override
	public void onScrollChanged(int i, int j, int k, int l) {

		if (bIsDestroyed)
			return;

		if (mScrollChagnedListener != null) {
			mScrollChagnedListener.onScrollChanged(this, i, j, k, l);
		}
		if (mScrollChagnedListeners.size() > 0) {
			Iterator<OnWebViewScrollChangedListener> it = mScrollChagnedListeners
					.iterator();
			while (it.hasNext()) {
				it.next().onScrollChanged(this, i, j, k, l);
			}
		}
		if (mScrollFilter != null) {
			i = mScrollFilter.filterX(i);
			j = mScrollFilter.filterY(j);
		}

		super.onScrollChanged(i, j, k, l);
	}

	/**
	 * The single listener and then the listener list learn the new and old size before the
	 * superclass applies it.
	 */
	@Override
	public void onSizeChanged(int w, int h, int ow, int oh) {

		if (bIsDestroyed)
			return;

		if (mScrollChagnedListener != null) {
			mScrollChagnedListener.onSizeChanged(this, w, h, ow, oh);
		}
		if (mScrollChagnedListeners.size() > 0) {
			Iterator<OnWebViewScrollChangedListener> it = mScrollChagnedListeners
					.iterator();
			while (it.hasNext()) {
				it.next().onSizeChanged(this, w, h, ow, oh);
			}
		}
		super.onSizeChanged(w, h, ow, oh);
	}

	/**
	 * After destroy the event is reported as consumed so nothing else handles it. The toolbar
	 * touch listener only observes: its return value is ignored and the event always continues to
	 * the superclass.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bIsDestroyed) {
			return true;
		}
		if (mTouchListener != null) {
			mTouchListener.onTouch(this, event);
		}

		return super.onTouchEvent(event);
	}

	/**
	 * A destroyed view reports the click as handled without running click handlers.
	 */
	@Override
	public boolean performClick() {
		if (bIsDestroyed) {
			return true;
		}
		return super.performClick();
	}

	/**
	 * A destroyed view reports the long click as handled without running long-click handlers.
	 */
	@Override
	public boolean performLongClick() {
		if (bIsDestroyed) {
			return true;
		}
		return super.performLongClick();
	}

	/**
	 * The cast assumes the parent is a ViewGroup; with no parent, nothing happens.
	 */
	@Override
	public void removeFromParent() {

		ViewGroup parent = (ViewGroup) getParent();

		if (parent != null) {
			parent.removeView(this);
		}
	}

	/**
	 * The scroll filter can clamp or move the target before the superclass scrolls, and goTop goes
	 * through here, so it is filtered as well.
	 */
	@Override
	public void scrollTo(int i, int j) {
		if (bIsDestroyed)
			return;

		if (mScrollFilter != null) {
			i = mScrollFilter.filterX(i);
			j = mScrollFilter.filterY(j);
		}
		super.scrollTo(i, j);
	}

	/**
	 * Tries three ways in turn: the reflective selectText, then emulateShiftHeld, and if both
	 * throw, a left-shift key-down event dispatched to this view.
	 */
	@SuppressWarnings("deprecation")
	public void selectAndCopyText() {
		try {
			java.lang.reflect.Method mt = WebView.class
					.getMethod("selectText");
			mt.invoke(this);
		} catch (Exception e) {
			try {
				java.lang.reflect.Method mt = WebView.class.getMethod(
						"emulateShiftHeld", new Class[0]);
				mt.invoke(this, new Object[0]);

			} catch (Exception e2) {
				// Keyboard shift + select
				KeyEvent shiftPressEvent = new KeyEvent(0, 0, 0,
						KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0);
				shiftPressEvent.dispatch(this);
			}
		}
	}

	/**
	 * resultMsg.obj must be a WebViewTransport, otherwise the cast throws. tagid is used as a
	 * View.setTag key, which must be an application resource id. This only fills the transport;
	 * sending the message is left to the caller.
	 */
	@Override
	public void setChildWebViewInfo(Message resultMsg, int tag, int tagid,
			String subView) {
		WebViewTransport transport = (WebViewTransport) resultMsg.obj;
		if (transport != null) {
			this.setTag(tag);
			this.setTag(tagid, subView);
			transport.setWebView(this);
		}
	}

	/**
	 * Appends a space and the helper's key to the current user agent, so each call adds it again.
	 * Calling it twice leaves two copies.
	 */
	@Override
	public void setDefaultUserAgent(String nonaver) {
		String result = UserAgentHelper.getNaverUserAgentKey(getContext(),
				nonaver, false, null);
		getSettings().setUserAgentString(
				getSettings().getUserAgentString() + " " + result);
	}

	/**
	 * Installs the default touch listener, which requests focus on ACTION_DOWN.
	 */
	@Override
	public void setDefaultListeners() {
		setOnTouchListener(mDefaultOnTouchListener);
	}

	/**
	 * define-webview-initialize-settings
	 */

	@Override
	public void setDefaultWebSettings() {
		WebSettings mWebSettings = getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setBuiltInZoomControls(true);
		mWebSettings.setSupportZoom(true);
		if (DeviceModels.hidesZoomControls()) {
			mWebSettings.setDisplayZoomControls(false);
		}

		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setSavePassword(false);
		mWebSettings.setDefaultTextEncodingName("EUC-KR");

		if (DeviceModels.supportsPluginState()) {
			mWebSettings.setPluginState(WebSettings.PluginState.ON);
		}

		mWebSettings.setNeedInitialFocus(false);

		mWebSettings.setDomStorageEnabled(true);

		mWebSettings.setAllowFileAccess(true);
		mWebSettings.setGeolocationEnabled(true);
		mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

		mWebSettings.setDatabaseEnabled(true);
		// Builds the database folder from the package name, for example
		// /data/data/com.example.app/database.
		mWebSettings.setDatabasePath("/data/data/"
				+ getContext().getPackageName() + "/database");
		if (DeviceModels.skipsWebViewDbCheck()) {
			mWebSettings
					.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
		}
        setVerticalScrollbarOverlay(true);
        setHorizontalScrollbarOverlay(true);

		if (!DeviceModels.requiresMediaUserGesture()) {
			mWebSettings.setMediaPlaybackRequiresUserGesture(false);
		}

		// Multiple windows and script-opened windows start disabled; callers re-enable them
		// through setOpenMultipleWindows.
		setOpenMultipleWindows(false, false);

		mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);

		// enableSlowWholeDocumentDraw is a static WebView setting, so it affects every WebView in
		// the process.
		WebView.enableSlowWholeDocumentDraw();

		// Runs last, against the user agent present at this point, which is before
		// setDefaultUserAgent can append to it.
		mCustomJSAlert = hasJSAlertBug();
	}

	/**
	 * The flag is inverted for the platform method, so enabled=true calls setCacheDisabled(false).
	 * Any failure to find or invoke CacheManager is logged, and the result is false.
	 */
	public boolean setFileCacheEnabled(boolean enabled) {
		boolean bReflectionSuccess = true;
		try {
			Class<?> cacheManagerClass = Class
					.forName("android.webkit.CacheManager");
			Method setCacheDisabledMethod = cacheManagerClass
					.getDeclaredMethod("setCacheDisabled", boolean.class);
			setCacheDisabledMethod.setAccessible(true);
			setCacheDisabledMethod.invoke(null, !enabled);
		} catch (Throwable t) {

			Logger2.logError("NaverSearch", "Cache Reflection failed", t);
			bReflectionSuccess = false;
		}
		return bReflectionSuccess;
	}

	@Override
	public void setManualFocusEnabled(boolean focusOnLongPress) {
	}

	/**
	 * Like every listener setter below, this writes into the current chrome client. If no client
	 * is installed yet the listener is dropped, and a client installed later does not receive it.
	 */
	@Override
	public void setOnGeoLocationAgreementListener(
			OnGeoLocationAgreementListener listener) {
		if (this.mWebChromeClient != null) {
			InAppWebChromeClient webClient = (InAppWebChromeClient) this.mWebChromeClient;
			webClient.mGeoLocationAgreementListener = listener;
		}
	}

	/**
	 * Stored on the current web view client only, so setWebViewClient must come first.
	 */
	@Override
	public void setOnHttpAuthRequestListener(
			OnHttpAuthRequestListener mHttpAuthListener) {
		if (this.mWebViewClient != null) {
			InAppBaseWebViewClient webViewClient = (InAppBaseWebViewClient) this.mWebViewClient;
			webViewClient.mHttpAuthRequestListener = mHttpAuthListener;
		}
	}

	@Override
	public void setOnNaverLoginRequestHandler(
			OnNaverLoginRequestHandler loginHandler) {
		if (this.mWebViewClient != null) {
			InAppBaseWebViewClient client = (InAppBaseWebViewClient) this.mWebViewClient;
			client.mLoginRequestHandler = loginHandler;
		}
	}

	@Override
	public void setOnPageLoadingListener(OnPageLoadingListener pageLoadingListener) {
		if (this.mWebViewClient != null) {
			InAppBaseWebViewClient webviewClient = (InAppBaseWebViewClient) this.mWebViewClient;
			webviewClient.mPageLoadingListener = pageLoadingListener;
		}
	}

	@Override
	public void setOnPopupWindowListener(OnPopUpWindowListener listener) {
		if (this.mWebChromeClient != null) {
			InAppWebChromeClient webchromeClient = (InAppWebChromeClient) this.mWebChromeClient;
			webchromeClient.mPopUpWindowListener = listener;
		}
	}

	@Override
	public void setOnProgressChangedListener(
			OnProgessChangedListener ProgessChangedListener) {
		if (this.mWebChromeClient != null) {
			InAppWebChromeClient webchromeClient = (InAppWebChromeClient) this.mWebChromeClient;
			webchromeClient.mProgessChangedListener = ProgessChangedListener;
		}
	}

	@Override
	public void setOnReceivedPageInfoListener(
			OnReceivedPageInfoListener pageInfoListener) {
		if (this.mWebChromeClient != null) {
			InAppWebChromeClient webchromeClient = (InAppWebChromeClient) this.mWebChromeClient;
			webchromeClient.mReceivedPageInfoListener = pageInfoListener;
		}
	}

	@Override
	public void setOnRendererCrashListener(OnRendererCrashListener mListener) {
	}

	@Override
	public void setOnScriptWindowListener(
			OnScriptWindowListener scriptWindowListener) {
		if (this.mWebChromeClient != null) {
			InAppWebChromeClient webchromeClient = (InAppWebChromeClient) this.mWebChromeClient;
			webchromeClient.mScriptWindowListener = scriptWindowListener;
		}
	}

	@Override
	public void setOnUrlControlLister(OnFormSubmssionListener urlListener) {
		if (this.mWebViewClient != null) {
			InAppBaseWebViewClient webviewClient = (InAppBaseWebViewClient) this.mWebViewClient;
			webviewClient.mUrlControlListener = urlListener;
		}
	}

	@Override
	public void setOnVideoCustomViewListener(OnVideoCustomViewListener listener) {
		if (this.mWebChromeClient != null) {
			InAppWebChromeClient webchromeClient = (InAppWebChromeClient) this.mWebChromeClient;
			webchromeClient.mVideoCustomViewListener = listener;
		}
	}

	@Override
	public void setOnVisitedHistoryListener(OnVisitedHistoryListener listener) {
		if (this.mWebViewClient != null) {
			InAppBaseWebViewClient webviewClient = (InAppBaseWebViewClient) this.mWebViewClient;
			webviewClient.mVisitedHistoryListener = listener;
		}
	}

	/**
	 * supportMultipleWindow controls whether new windows are handled as separate windows;
	 * jsCanWindow controls whether window.open works without a user gesture.
	 */
	@Override
	public void setOpenMultipleWindows(boolean supportMultipleWindow,
			boolean jsCanWindow) {
		WebSettings mWebSettings = getSettings();
		mWebSettings.setSupportMultipleWindows(supportMultipleWindow);
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(jsCanWindow);
	}

	/**
	 * With WebSettingsClassic present, sets a page cache capacity of 2 and then
	 * use_minimal_memory=false; if the capacity call fails, it returns before the second step. If
	 * the class is absent, it falls back to WebSettings.setPageCacheCapacity(2). Every failure is
	 * logged and not rethrown.
	 */
	@SuppressLint("NewApi")
	@Override
	public void setPageCache() {
		if (DeviceModels.skipsPageCache()) {
			return;
		}

		try {
			Class<?> classWebSettingsClassic = Class
					.forName("android.webkit.WebSettingsClassic");
			Method methodSetPageCache = null;
			try {
				methodSetPageCache = classWebSettingsClassic.getMethod(
						"setPageCacheCapacity",
						new Class[] { java.lang.Integer.TYPE });
				methodSetPageCache.invoke(getSettings(),
						new Object[] { java.lang.Integer.valueOf(2) });
			} catch (Exception e) {
				Logger2.logException((Throwable) e);
				return;
			}
			try {
				methodSetPageCache = classWebSettingsClassic.getMethod(
						"setProperty", new Class[] { java.lang.String.class,
								java.lang.String.class });
				methodSetPageCache.invoke(getSettings(), new Object[] {
						"use_minimal_memory", "false" });
			} catch (Exception e) {
				Logger2.logException((Throwable) e);
			}
		} catch (Exception e) {
			try {
				java.lang.reflect.Method mt = WebSettings.class.getMethod(
						"setPageCacheCapacity", new Class[] { int.class });
				mt.invoke(getSettings(), 2);
			} catch (Exception ex) {
				Logger2.logException((Throwable) ex);
			}
		}

	}

	/**
	 * debug=true always creates a fresh PageHtmlHelper and registers it as the HTMLOUT JavaScript
	 * object, replacing any earlier one. debug=false removes it only if one exists. The client's
	 * mDebugScript flag changes only when a client is installed.
	 */
	@Override
	public void setPageSourceDebug(boolean debug, boolean addLifecycle) {

		if (debug) {
			this.mHtmlLog = new PageHtmlHelper();
			this.addJavascriptInterface(this.mHtmlLog, "HTMLOUT");
		} else {
			if (this.mHtmlLog != null) {
				this.removeJavascriptInterface("HTMLOUT");
				this.mHtmlLog = null;
			}
		}
		if (this.mWebViewClient != null) {
			InAppBaseWebViewClient webviewClient = (InAppBaseWebViewClient) mWebViewClient;
			webviewClient.mDebugScript = debug;
		}
	}

	/**
	 * Sets text to 120 percent when zooming in and 100 percent otherwise, only on devices that
	 * report text-zoom support.
	 */
	@Override
	public void setTextZoom(boolean isZoomIn) {
		if (DeviceModels.supportsTextZoom()) {
			if (isZoomIn) {
				getSettings().setTextZoom(120);
			} else {
				getSettings().setTextZoom(100);
			}
		}
	}

	/**
	 * Null and the bar already in use are ignored. The bar is embedded through reflection or added
	 * as a child view, and mTitleBar changes only if that succeeded.
	 */
	@Override
	public void setTitleBar(View newBar) {

		if (newBar != null && mTitleBar != newBar) {
			try {
				if (DeviceModels.supportsEmbeddedTitleBar()) {
					java.lang.reflect.Method mt = WebView.class.getMethod(
							"setEmbeddedTitleBar", new Class[] { View.class });
					mt.invoke(this, newBar);
				} else {
					addView(newBar);
				}

				mTitleBar = newBar;
				mIsTitleBarVisible = true;
			} catch (Exception e) {
				Logger2.logException(e);
			}
		}
	}

	/**
	 * The argument must be an InAppWebChromeClient, or the cast throws. destroy and the listener
	 * setters rely on that type.
	 */
	@Override
	public void setWebChromeClient(BrowserCallback browsercallback) {
			super.setWebChromeClient((WebChromeClient) browsercallback);
			mWebChromeClient = (InAppWebChromeClient) browsercallback;
	}

	/**
	 * The argument must be an InAppBaseWebViewClient; it is installed on the superclass and kept
	 * for the listener setters and destroy.
	 */
	@Override
	public void setWebViewClient(WebViewClientHandler webviewclientcallback) {
		super.setWebViewClient((InAppBaseWebViewClient) webviewclientcallback);
		mWebViewClient = (InAppBaseWebViewClient) webviewclientcallback;
	}

	/**
	 * With an embedded title bar, hiding swaps in the empty GONE view instead of removing the bar.
	 * Otherwise the bar's visibility is toggled, and mIsTitleBarVisible follows only when no
	 * exception occurred.
	 */
	@Override
	public void showTitleBar(boolean show) {

		if (mTitleBar == null) {
			return;
		}

		try {
			if (DeviceModels.supportsEmbeddedTitleBar()) {
				java.lang.reflect.Method mt = WebView.class.getMethod(
						"setEmbeddedTitleBar", new Class[] { View.class });
				mt.invoke(this, show ? mTitleBar : mEmptyTitleBar);
			} else {
				mTitleBar.setVisibility(show ? View.VISIBLE : View.GONE);
			}
			mIsTitleBarVisible = show;
		} catch (Exception e) {
			Logger2.logException(e);
		}
	}

	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		if (bIsDestroyed)
			return;

		super.loadUrl(url, additionalHttpHeaders);
	}

	public InAppBaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public InAppBaseWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Set from hasJSAlertBug in setDefaultWebSettings and exposed through isCustomJSAlert.
	 */
	boolean mCustomJSAlert = false;


	/**
	 * Set by setToolbarOnTouchListener and only notified from onTouchEvent; it cannot consume
	 * events.
	 */
	protected View.OnTouchListener mTouchListener = null;

	private OnWebViewScrollChangedListener mScrollChagnedListener = null;
	/**
	 * A Vector so that adds and removes are synchronized. Each event is delivered to the single
	 * listener above first and then to the list in insertion order, and a listener added twice is
	 * called twice.
	 */
	private Vector<OnWebViewScrollChangedListener> mScrollChagnedListeners = new Vector<OnWebViewScrollChangedListener>();

	private InAppBaseWebViewDrawFilter mDrawFilter = null;

	private View mTitleBar;
	/**
	 * Built in init and used only as the embedded placeholder while the title bar is hidden.
	 */
	private View mEmptyTitleBar;
	private boolean mIsTitleBarVisible = false;
	PageHtmlHelper mHtmlLog = null;
	private InAppBaseWebViewScrollFilter mScrollFilter = null;
	protected InAppWebViewSettings mSettings = null;
	protected WebViewClient mWebViewClient = null;
	protected WebChromeClient mWebChromeClient = null;

	private String tag = null;

	public interface InAppBaseWebViewDrawFilter {
		public void onAfterDraw(Canvas canvas);
	}

	public interface InAppBaseWebViewScrollFilter {
		public int filterX(int x);

		public int filterY(int y);
	}

	/**
	 * Shields callers from a null platform result: a missing hit test reports "" as extra and -1
	 * as type.
	 */
	public class HitTestResultWrapper implements ExtendedWebView.HitTestResult {
        public HitTestResultWrapper(WebView.HitTestResult obj) {
			hitTestResult = obj;
		}

		public WebView.HitTestResult hitTestResult;

		@Override
		public String getExtra() {
			return (hitTestResult == null) ? "" : hitTestResult.getExtra();
		}

		@Override
		public int getType() {
			return (hitTestResult == null) ? -1
					: hitTestResult.getType();
		}
	}

	@Override
	public boolean isFromAddView() {
		return bIsFromAddView;
	}

	@Override
	public void setFromAddView(boolean is) {
		bIsFromAddView = is;
	}

	/**
	 * Opens the download URL with ACTION_VIEW and its MIME type. If no activity accepts it, it
	 * retries with only the URI, because Intent.setData clears the type. A second failure is
	 * ignored.
	 */
	final DownloadListener mDefaultDownloadListener = new DownloadListener() {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(url), mimetype);
			try {
				getContext().startActivity(intent);
			} catch (Throwable t) {
				t.printStackTrace();
				try {
					intent.setData(Uri.parse(url));
					getContext().startActivity(intent);
				} catch (Exception e) {

				}

			}
		}
	};	protected final View.OnTouchListener mDefaultOnTouchListener = new View.OnTouchListener() {

		// Requests focus on ACTION_DOWN if the view lacks it, and returns false so the event still
		// reaches onTouchEvent.
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				default:
			}

			return false;
		}
	};

	@Override
	public void addScrollChangeListener(OnWebViewScrollChangedListener listener) {
		mScrollChagnedListeners.add(listener);
	}

	@Override
	public void captureScreen(DataReceiver logEntry) {
	}

	/**
	 * Goes through computeVerticalScrollOffset, so the scroll listeners are notified here too.
	 */
	@Override
	public int computeVerticalScrollOffsetFromTrigger() {
		return computeVerticalScrollOffset();
	}

	@Override
	public ItemList copyBackForwardListEx() {
		return new InAppWebViewCompat.WebBackForwardListEx(
				copyBackForwardList());
	}

	/**
	 * Returns the vertical scroll range in view pixels instead of the platform content height.
	 */
	@Override
	public int getContentHeight() {
		return this.computeVerticalScrollRange();
	}

	@Override
	public ExtendedWebView.HitTestResult getHitTestResultEx() {
		return new HitTestResultWrapper(getHitTestResult());
	}

	public InAppWebViewSettings getInAppWebViewSettings() {
		return this.mSettings;
	}

	/**
	 * Scroll range minus measured height; it can be negative, since a range of 800 in a view 1200
	 * tall gives -400.
	 */
	@Override
	public int getMaxScroll() {
		return super.computeVerticalScrollRange() - this.getMeasuredHeight();
	}

	@Override
	public int getNativeScrollX() {
		return getScrollX();
	}

	@Override
	public int getNativeScrollY() {
		return getScrollY();
	}

	/**
	 * Builds a new wrapper on each call, whereas getInAppWebViewSettings returns the one made in
	 * init.
	 */
	@Override
	public ExtendedWebSettings getSettingsEx() {
		return new InAppWebViewSettings(getSettings());
	}

	@Override
	public View getThis() {
		return this;
	}

	/**
	 * Zero when there is no title bar or it is hidden; otherwise the bar's current laid-out
	 * height.
	 */
	@Override
	public int getTitleHeight() {
		return (mTitleBar != null && mIsTitleBarVisible == true) ? mTitleBar
				.getHeight() : 0;
	}

	@Override
	public int getVisibleTitleHeight() {
		return 0;
	}

	@Override
	public String getWebViewTag() {
		return this.tag;
	}

	/**
	 * Goes through scrollTo, so a destroyed view does not move and an installed scroll filter can
	 * change the target.
	 */
	@Override
	public void goTop() {
		this.scrollTo(0, 0);
	}

	@Override
	public boolean isCustomJSAlert() {
		return mCustomJSAlert;
	}

	@Override
	public void removeScrollChangeListener(OnWebViewScrollChangedListener listener) {
		mScrollChagnedListeners.remove(listener);
	}

	@Override
	public void setDrawFilter(InAppBaseWebViewDrawFilter filter) {
		this.mDrawFilter = filter;
	}

	@Override
	public void setScrollChangeListener(OnWebViewScrollChangedListener listener) {
		this.mScrollChagnedListener = listener;
	}

	@Override
	public void setScrollFilter(InAppBaseWebViewScrollFilter sf) {
		this.mScrollFilter = sf;
	}

	@Override
	public void setToolbarOnTouchListener(View.OnTouchListener listener) {
		this.mTouchListener = listener;
	}

	@Override
	public void setWebViewTag(String tag) {
		this.tag = tag;
	}

	@Override
	public void naverWebViewTitleBarHidden(View view) {

	}

	@Override
	public void onSetEmbeddedTitleBar(View view) {

	}

	@Override
	public void clearPage() {
		clearView();
	}

	@Override
	public void attachView() {

	}

	@Override
	public void detachView() {

	}

	/**
	 * The restored history from the platform is wrapped in the ItemList adapter.
	 */
	@Override
	public ItemList restoreStateEx(Bundle savedState) {
		return new InAppWebViewCompat.WebBackForwardListEx(
				restoreState(savedState));
	}

	@Override
	public ItemList saveStateEx(Bundle outState) {
		return new InAppWebViewCompat.WebBackForwardListEx(
				saveState(outState));
	}

	/**
	 * The host's listener is adapted to the platform DownloadListener interface before it is
	 * installed.
	 */
	@Override
	public void setDownloadListener(final DownloadStartListener listener) {
		super.setDownloadListener(new InAppWebViewCompat.DownloadListenerEx(
				listener));
	}

}
