/*
 * Bridges WebView chrome events to optional listeners held in public fields, and falls back to
 * built-in behaviour when a listener is unset. Script dialogs (alert, confirm, prompt,
 * before-unload) go first to mScriptWindowListener. Otherwise, if the ExtendedWebView asks for
 * custom alerts, an AlertDialog is built whose buttons and cancel path settle the JsResult through
 * ConfirmClickListener and CancelResultListener. Geolocation prompts store the origin and callback
 * so invokeGeoCallBack can answer later. File-chooser calls are routed to the InAppFileUploader
 * created by initChooseListener, which also receives activity results. mContext must be an
 * Activity for the geolocation and device-permission paths, since both cast it.
 */
package com.nhn.android.inappwebview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nhn.android.inappwebview.listeners.OnGeoLocationAgreementListener;
import com.nhn.android.inappwebview.listeners.OnPopUpWindowListener;
import com.nhn.android.inappwebview.listeners.OnProgessChangedListener;
import com.nhn.android.inappwebview.listeners.OnReceivedPageInfoListener;
import com.nhn.android.inappwebview.listeners.OnScriptWindowListener;
import com.nhn.android.inappwebview.listeners.OnVideoCustomViewListener;
import com.nhn.android.inappwebview.plugins.InAppFileUploader;
import com.nhn.android.inappwebview.ui.DefaultWebVideoView;
import com.nhn.android.inappwebview.ui.DevicePermissionDialog;
import com.nhn.android.inappwebview.ui.DialogManager;
import com.nhn.webkit.BrowserCallback;
import com.nhn.webkit.ExtendedWebView;
import com.nhn.webkit.FileChooserWrapper;

import java.net.MalformedURLException;
import java.net.URL;

import geolocation.GeoAgreementInterceptor;
import logging.Logger2;
import app.device.PermissionManager;
import app.device.DeviceModels;

import com.nhn.android.webviewcore.R;

/**
 * 웹 표준에 맞춰 javascript alert, confirm,prompt,onBeforeUnload 에 대한 UI를 제공하는 Webchrome클라이언트입니다.
 * 웹뷰를 리소스를 웹 표준에 맞는 UI로 변경. 및 추가 기능 사용자 정의. 을 제공하도록 인터페이스화하였습니다.
 */
@SuppressLint("NewApi")
public class InAppWebChromeClient extends WebChromeClient implements BrowserCallback {

	static final String TAG = "InAppWebChromeClient";

	/**
	 * Host context; cast to Activity by onGeolocationPermissionsShowPrompt and
	 * onPermissionRequest, cleared by finish and replaced by setContext.
	 */
	public Context mContext;
	/**
	 * Origin and callback of the latest geolocation prompt, kept so invokeGeoCallBack can answer
	 * after an asynchronous agreement step; each new prompt overwrites both.
	 */
	public String mOrigin;
	public GeolocationPermissions.Callback mCallback;
	BrowserCallback.CustomViewCallback mCustomVallCallback;
	/**
	 * Set by initChooseListener or setFileChooseListener; while it is null, every file-chooser
	 * entry point does nothing or returns false.
	 */
	InAppFileUploader.FileChooserListener mFileChooseListener;

	public OnProgessChangedListener mProgessChangedListener = null;
	public OnGeoLocationAgreementListener mGeoLocationAgreementListener = null;
	public OnReceivedPageInfoListener mReceivedPageInfoListener = null;
	public OnVideoCustomViewListener mVideoCustomViewListener = null;
	public OnScriptWindowListener mScriptWindowListener = null;
	public OnPopUpWindowListener mPopUpWindowListener = null;
	public DialogManager mDialogManager = null;

	private View mCustomView = null;
	/**
	 * Created on demand by onShowCustomView when no video listener is set, and used by
	 * onHideCustomView as the fallback.
	 */
	public OnVideoCustomViewListener mDefaultVideoViewListener = null;
	private GeoAgreementInterceptor mGeoLocationAgreementInterceptor = null;

	DevicePermissionDialog mPermDialog = null;
	/**
	 * Created by initChooseListener; activityResult forwards results only once it exists.
	 */
	InAppFileUploader mFileUploader = null;


	/**
	 * Positive-button handler that confirms the JsResult, passing the EditText text when one is
	 * given; a non-null input therefore requires the result to be a JsPromptResult, or the cast
	 * fails.
	 */
	public class ConfirmClickListener implements DialogInterface.OnClickListener {
		public JsResult result;
		public EditText input;

		public ConfirmClickListener(JsResult result, EditText ed) {
			this.result = result;
			this.input = ed;

		}

		@Override
		public void onClick(DialogInterface di, int i) {
			if (this.input == null) {
				this.result.confirm();
			} else {
				JsPromptResult res = (JsPromptResult) result;
				res.confirm(this.input.getText().toString());
			}
		}
	}

	/**
	 * Settles the JsResult as cancelled when the dialog is cancelled or a negative button is
	 * clicked, so the pending script call always gets an answer.
	 */
	public class CancelResultListener implements DialogInterface.OnCancelListener,
			DialogInterface.OnClickListener {
		public JsResult result;

		public CancelResultListener(JsResult result) {
			this.result = result;
		}

		@Override
		public void onCancel(DialogInterface di) {
			this.result.cancel();
		}

		@Override
		public void onClick(DialogInterface di, int i) {
			this.result.cancel();
		}
	}

	private String getJsDialogTitle(Context context, String url) {
		String title = url;
		if (URLUtil.isDataUrl(title)) {
			// For data: urls, a default title is shown.
			title = context.getString(R.string.js_dialog_title_default);
		} else {
			try {
				URL alertUrl = new URL(url);
				title = context.getString(R.string.js_dialog_title, alertUrl.getProtocol() + "://"
						+ alertUrl.getHost());
			} catch (MalformedURLException ex) {
				// nothing to do - just pass in the full url string
			}
		}

		return title;
	}

	public InAppWebChromeClient(Context context) {
		this.mContext = context;
	}


	/**
	 * Forwarded from the host's onActivityResult; ignored until initChooseListener has created the
	 * uploader.
	 */
	@Override
	public void activityResult(int requestCode, int resultCode, Intent intent) {
		if (mFileUploader != null) {
			mFileUploader.onResult(requestCode, resultCode, intent);
		}
	}

	@Override
	public Bitmap getDefaultVideoPoster() {
		if (mVideoCustomViewListener != null) {
			return mVideoCustomViewListener.getDefaultVideoPoster();
		}
		return super.getDefaultVideoPoster();
	}

	@Override
	public View getVideoLoadingProgressView() {
		if (mVideoCustomViewListener != null) {
			return mVideoCustomViewListener.getVideoLoadingProgressView();
		}
		return super.getVideoLoadingProgressView();
	}

	/**
	 * Creates the uploader bound to the fragment and a listener that delegates to it; calling
	 * again replaces both, as well as any listener set through setFileChooseListener.
	 */
	@Override
	public void initChooseListener(Fragment fragment) {
		mFileUploader = new InAppFileUploader(mContext, fragment);
		mFileChooseListener = new InAppFileUploader.FileChooserListener() {
			@Override
			public boolean onShowFileChooser(ExtendedWebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserWrapper params) {
				return mFileUploader.onShowFileChooser(webView, filePathCallback, params);
			}
			
			@Override
			public void uploadFile(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
				mFileUploader.uploadFile(uploadFile, acceptType, capture);
			}
		};
	}

	/**
	 * 위치정보 수집 허용 여부.
	 */
	@Override
	public void invokeGeoCallBack(boolean bAllow) {
		// Answers the stored geolocation prompt with the given decision without retaining it
		// (third argument false); does nothing if no prompt has arrived.
		if(mCallback!=null){
			mCallback.invoke(mOrigin, bAllow, false);
		}
	}


	@Override
	public void onCloseWindow(WebView window) {
		// When a popup listener is set, windows closed by script go to it instead of the default
		// handling.
		if (mPopUpWindowListener != null) {
			mPopUpWindowListener.onCloseWindow((ExtendedWebView) window);
		} else {
			super.onCloseWindow(window);
		}
	}


	@Override
	public boolean onConsoleMessage(ConsoleMessage message) {
		// Logs every console message, then lets the default handling decide the return value.
		Logger2.log("InappWebView", "Log : " + message.message() + "line :" + message.lineNumber() + "SourceID : "
				+ message.sourceId());

		return super.onConsoleMessage(message);
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		// With a popup listener, its return value tells WebView whether a new window will be
		// supplied through resultMsg.
		if (mPopUpWindowListener != null) {
			return mPopUpWindowListener.onCreateWindow((ExtendedWebView) view, isDialog, isUserGesture, resultMsg);
		}
		return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
		// Stored before branching so invokeGeoCallBack can answer this prompt from any of the
		// paths below.
		mOrigin = origin;
		mCallback = callback;

		// An interceptor that claims the origin takes over completely; otherwise runtime location
		// permission is requested before the agreement listener is consulted.
		if (mGeoLocationAgreementInterceptor != null && mGeoLocationAgreementInterceptor.shouldIntercept(origin)) {
			mGeoLocationAgreementInterceptor.intercept(origin, callback);
		} else {
			if (mGeoLocationAgreementListener != null) {
				PermissionManager.requestLocation((Activity) mContext, new PermissionManager.PermissionCallback() {
					@Override
					public void onPermissionResult(int requestCode, boolean granted, String[] permission) {
						// If the OS permission is denied, the page is refused without retaining
						// the choice, and a rationale toast is shown.
						if (granted) {
							boolean b = mGeoLocationAgreementListener.onRequestLocationAgreement(origin);
							// the listener handles the agreement itself when it returns true
							if (!b) {
								Logger2.log("TAG", "Location Agreement not setting.. 1");
								// Allowed without retaining the choice, so the next prompt for
								// this origin goes through the same path again.
								callback.invoke(origin, true, false);
							}
						} else {
							callback.invoke(origin, false, false);
							PermissionManager.showRationaleToast((Activity) mContext, requestCode);
						}
					}
				});
			} else {
				Logger2.log("TAG", "Location Agreement not setting.. 2");
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		}
	}

	@Override
	public void onHideCustomView() {
		// The caller's listener takes priority; the default video view only handles hides for a
		// view it showed itself.
		if (mVideoCustomViewListener != null) {
			mVideoCustomViewListener.onHideCustomView();
		} else if (mDefaultVideoViewListener != null) {
			mDefaultVideoViewListener.onHideCustomView();
		}
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		// A script-window listener takes over every alert, and its return value is passed straight
		// back to WebView; the same order applies to confirm, prompt and before-unload.
		if (mScriptWindowListener != null) {
			return mScriptWindowListener.onJsAlert((ExtendedWebView) view, url, message, result);
		}

		// Custom dialogs are shown only when the ExtendedWebView asks for them; the cast assumes
		// every view given to this client is an ExtendedWebView.
		boolean isCustom = ((ExtendedWebView) view).isCustomJSAlert();
		if (isCustom) {
			Context c = view.getContext();
			// A dialog cannot be shown without a live Activity, so the alert is cancelled and
			// reported as handled, which keeps WebView from showing its own.
			if (c == null || !(c instanceof Activity) || ((Activity) c).isFinishing()) {
				result.cancel();
				return true;
			}

			String title = getJsDialogTitle(c, url);
			int res = R.string.ok;
			AlertDialog.Builder bobj = new AlertDialog.Builder(c);
			bobj.setTitle(title);
			bobj.setOnCancelListener(new CancelResultListener(result));
			bobj.setMessage(message);
			// There is only a positive button; the null input makes ConfirmClickListener call
			// plain confirm, while dismissing goes through the cancel listener.
			bobj.setPositiveButton(res, new ConfirmClickListener(result, null));
			bobj.show();
			// Returning true tells WebView that this client will settle result.
			return true;
		} else {
			return super.onJsAlert(view, url, message, result);
		}
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
		if (mScriptWindowListener != null) {
			return mScriptWindowListener.onJsBeforeUnload((ExtendedWebView) view, url, message, result);
		}
		boolean isCustom = ((ExtendedWebView) view).isCustomJSAlert();
		if (isCustom) {

			Context c = view.getContext();
			if (c == null || !(c instanceof Activity) || ((Activity) c).isFinishing()) {
				result.cancel();
				return true;
			}

			String title = c.getString(R.string.js_dialog_before_unload_title);
			// The page's message is formatted into the before-unload string resource rather than
			// shown alone.
			String message1 = c.getString(R.string.js_dialog_before_unload, message);
			int keepRes = R.string.js_dialog_before_unload_positive_button;
			int leaveRes = R.string.js_dialog_before_unload_negative_button;

			AlertDialog.Builder bobj = new AlertDialog.Builder(c);
			bobj.setTitle(title);
			bobj.setOnCancelListener(new CancelResultListener(result));
			bobj.setMessage(message1);
			// The positive-resource button confirms the result and the negative-resource button
			// cancels it, as does dismissing the dialog.
			bobj.setPositiveButton(keepRes, new ConfirmClickListener(result, null));
			bobj.setNegativeButton(leaveRes, new CancelResultListener(result));
			bobj.show();

			return true;
		} else {
			return super.onJsBeforeUnload(view, url, message, result);
		}
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		if (mScriptWindowListener != null) {
			return mScriptWindowListener.onJsConfirm((ExtendedWebView) view, url, message, result);
		}
		boolean isCustom = ((ExtendedWebView) view).isCustomJSAlert();
		if (isCustom) {
			Context c = view.getContext();
			if (c == null || !(c instanceof Activity) || ((Activity) c).isFinishing()) {
				result.cancel();
				return true;
			}
			String title = getJsDialogTitle(c, url);
			int okayRes = R.string.ok;
			int cancelRes = R.string.cancel;

			AlertDialog.Builder bobj = new AlertDialog.Builder(c);
			bobj.setTitle(title);
			bobj.setOnCancelListener(new CancelResultListener(result));
			bobj.setMessage(message);
			// OK confirms and Cancel or dismissing cancels, which gives the script true or false.
			bobj.setPositiveButton(okayRes, new ConfirmClickListener(result, null));
			bobj.setNegativeButton(cancelRes, new CancelResultListener(result));
			bobj.show();

			return true;
		} else {
			return super.onJsConfirm(view, url, message, result);
		}
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		if (mScriptWindowListener != null) {
			return mScriptWindowListener.onJsPrompt((ExtendedWebView) view, url, message, defaultValue, result);
		}

		boolean isCustom = ((ExtendedWebView) view).isCustomJSAlert();
		if (isCustom) {

			Context c = view.getContext();
			if (c == null || !(c instanceof Activity) || ((Activity) c).isFinishing()) {
				result.cancel();
				return true;
			}
			String title = getJsDialogTitle(c, url);
			int okayRes = R.string.ok;
			int cancelRes = R.string.cancel;

			AlertDialog.Builder builder = new AlertDialog.Builder(c);
			builder.setTitle(title);
			builder.setOnCancelListener(new CancelResultListener(result));

			final LayoutInflater factory = LayoutInflater.from(c);
			// The prompt layout supplies the message TextView and the EditText whose text is
			// returned; it is inflated without a parent because the dialog hosts it.
			final View promptView = factory.inflate(R.layout.js_prompt, null);
			EditText input = (EditText) promptView.findViewById(R.id.value);
			input.setText(defaultValue);

			// Passing the EditText makes ConfirmClickListener read its text at click time, e.g.
			// defaultValue "abc" edited to "abcd" returns "abcd" to the script.
			builder.setPositiveButton(okayRes, new ConfirmClickListener(result, input));
			TextView text = (TextView) promptView.findViewById(R.id.message);
			text.setText(message);

			builder.setView(promptView);
			builder.setNegativeButton(cancelRes, new CancelResultListener(result));
			builder.show();

			return true;
		} else {

			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
	}

	@Override
	public boolean onJsTimeout() {
		// The listener decides whether a long-running script is interrupted; without one, the
		// default answer is used.
		if (mScriptWindowListener != null) {
			return mScriptWindowListener.onJsTimeout();
		}

		return super.onJsTimeout();
	}


	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Listeners are notified before, not instead of, the default handling; the same holds for
		// the icon, title and touch-icon callbacks below.
		if (mProgessChangedListener != null) {
			mProgessChangedListener.onProgressChanged((ExtendedWebView) view, newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}


	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		if (mReceivedPageInfoListener != null) {
			mReceivedPageInfoListener.onReceivedIcon((ExtendedWebView) view, icon);
		}
		super.onReceivedIcon(view, icon);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (mReceivedPageInfoListener != null) {
			mReceivedPageInfoListener.onReceivedTitle((ExtendedWebView) view, title);
		}
		super.onReceivedTitle(view, title);
	}

	@Override
	public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
		if (mReceivedPageInfoListener != null) {
			mReceivedPageInfoListener.onReceivedTouchIconUrl((ExtendedWebView) view, url, precomposed);
		}
		super.onReceivedTouchIconUrl(view, url, precomposed);
	}

	@Override
	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		// The screen is kept on during fullscreen video unless DeviceModels.isFeatureO() holds.
		if (!DeviceModels.isFeatureO()) {
			view.setKeepScreenOn(true);
		}

		// The callback is wrapped so listeners see the BrowserCallback interface. With no
		// listener, a DefaultWebVideoView is built around the view only when it is a ViewGroup;
		// otherwise the request is ignored.
		if (mVideoCustomViewListener != null) {
			mVideoCustomViewListener.onShowCustomView(view, new InAppWebViewCompat.CustomViewCallbackEx(callback));
		} else if (view instanceof ViewGroup) {
			mDefaultVideoViewListener = new DefaultWebVideoView((ViewGroup) view);
			mDefaultVideoViewListener.onShowCustomView(view, new InAppWebViewCompat.CustomViewCallbackEx(callback));
		}
	}


	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		if(mFileChooseListener != null) {
			// The platform FileChooserParams is wrapped so the uploader works with the
			// FileChooserWrapper type.
			return mFileChooseListener.onShowFileChooser(null, filePathCallback, new FileChooserWrapper(fileChooserParams));
		}
		// Returning false tells WebView that filePathCallback is not kept by this client.
		return false;
	}

	/**
	 * The one- and two-argument forms pass null for the accept type and capture they lack, and
	 * reach the same uploadFile path as the three-argument form.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadFile) {
		if(mFileChooseListener != null) {
			mFileChooseListener.uploadFile(uploadFile, null, null);
		}
	}

	public void openFileChooser(ValueCallback<Uri> uploadFile, String accepttype) {
		if(mFileChooseListener != null) {
			mFileChooseListener.uploadFile(uploadFile, accepttype, null);
		}
	}

	@Override
	public void openFileChooser(ValueCallback<Uri> uploadFile, String accepttype, String capture) {
		if(mFileChooseListener != null) {
			mFileChooseListener.uploadFile(uploadFile, accepttype, capture);
		}
	}
	@Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		Logger2.log("InappWebView", "Log : " + message + "line :" + lineNumber + "SourceID : " + sourceID);
	}

	/**
	 * Same as the two-argument version, but the requested orientation reaches only the caller's
	 * listener; the default video view does not receive it.
	 */
	@Override
	public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
		if (!DeviceModels.isFeatureO()) {
			view.setKeepScreenOn(true);
		}
		if (mVideoCustomViewListener != null) {
			mVideoCustomViewListener.onShowCustomView(view, new InAppWebViewCompat.CustomViewCallbackEx(callback),
					requestedOrientation);
		} else if (view instanceof ViewGroup) {
			mDefaultVideoViewListener = new DefaultWebVideoView((ViewGroup) view);
			mDefaultVideoViewListener.onShowCustomView(view, new InAppWebViewCompat.CustomViewCallbackEx(callback));
		}
	}

	/**
	 * Drops the context reference; geolocation and device-permission requests use mContext, so
	 * setContext must supply a new one before they run again.
	 */
	public void finish() {
		this.mContext = null;
	}


	@Override
	public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
										long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
		// Grants double the estimated size as the new quota, whatever currentQuota and
		// totalUsedQuota are; e.g. 5 MB estimated gives a 10 MB quota.
		quotaUpdater.updateQuota(estimatedSize * 2);
	}


	@Override
	public void onPermissionRequest(final PermissionRequest request) {

		((Activity)mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Posted to the UI thread, where dialogs must be created; the latest dialog is
				// kept in mPermDialog.
				mPermDialog = new DevicePermissionDialog(mContext, request);
				mPermDialog.showDialog();
			}
		});
	}

	public void setContext(Context context) {
		this.mContext = context;
	}

	/**
	 * Replaces the uploader-backed listener; a later initChooseListener call replaces it again.
	 */
	public void setFileChooseListener(InAppFileUploader.FileChooserListener listener) {
		this.mFileChooseListener = listener;
	}

	@Override
	public void setGeoLocationAgreementInterceptor(GeoAgreementInterceptor interceptor) {
		// Consulted first on each geolocation prompt; null turns interception off.
		this.mGeoLocationAgreementInterceptor = interceptor;
	}


}
