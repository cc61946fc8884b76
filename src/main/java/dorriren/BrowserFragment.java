/*
 * A web view fragment that is configured from intent extras before it is attached, then wires up
 * its web view when the library builds the layout. readIntentExtras sets the mode, service flag,
 * app id, URL plugins and close option. onCreatedWebViewLayout applies the user agent, download
 * routing, progress and login listeners, the fullscreen video helper and any script window
 * listener, so setScriptWindowListener only takes effect if it is called before that point. In
 * browse mode getHeadView installs a BrowserToolbar whose close button messages the handler, which
 * checks the BackInterceptor and then finishes the activity with RESULT_CLOSE. Page start and
 * finish toggle the injected progress bar, and each URL load passes through the UrlInterceptor and
 * then the plugins.
 */
package dorriren;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nhn.android.inappwebview.fragment.InAppWebViewFragment;
import com.nhn.android.inappwebview.listeners.OnNaverLoginRequestHandler;
import com.nhn.android.inappwebview.listeners.OnProgessChangedListener;
import com.nhn.android.inappwebview.listeners.OnScriptWindowListener;
import com.nhn.webkit.DownloadStartListener;
import com.nhn.webkit.ExtendedWebView;
import com.nhn.webkit.PluginBase;

import java.util.Vector;

import geolocation.GeoAgreementInterceptor;
import hooks.WebViewHooks;
import logging.Logger2;

public class BrowserFragment extends InAppWebViewFragment implements
        OnProgessChangedListener, OnNaverLoginRequestHandler {
    public static final String TAG = "e";

    public static final int MODE_BROWSE = 0;
    public static final int MODE_SHARE = 1;
    public static final int RESULT_CLOSE = 1000;
    public static final int RESULT_BACK = 1001;
    public static final String URL_PLUGINS_EXTRA = "url_plugins";
    public static final String CLOSE_OPTION_EXTRA = "close_option";
    /**
     * Local broadcast action sent for APK downloads in service mode, with the download URL in the
     * "url" extra.
     */
    public static final String ACTION_APK_DOWNLOAD = "com.nhn.android.dorriren.ACTION_APK_DOWNLOAD";

    public ViewGroup headContainer = null;
    public int mode = MODE_BROWSE;
    public String appId = null;
    public boolean serviceMode = false;
    public PageChangeListener pageChangeListener;
    public int closeOption = 0;
    /**
     * Filled by readIntentExtras in intent order; shouldOverrideUrlLoading stops at the first
     * plugin whose isMatchedURL accepts a URL.
     */
    public Vector<PluginBase> plugins = new Vector<PluginBase>();
    public BackInterceptor backInterceptor;
    /**
     * Holds the UrlInterceptor passed to setToolbar; the toolbar view itself is kept in
     * headContainer.
     */
    public UrlInterceptor toolbar;
    public BrowserToolbar.ShareListener shareListener;

    public OnScriptWindowListener scriptWindowListener;
    public ProgressBar progressBar = null;
    /**
     * Created in onCreatedWebViewLayout, so it is null until the web view layout exists.
     */
    public FullscreenVideoHelper fullscreenHelper = null;

    /**
     * Has no effect if mWebChromeClient is still null at the time of the call.
     */
    public void setGeoAgreementInterceptor(GeoAgreementInterceptor interceptor) {
        if (mWebChromeClient != null) {
            mWebChromeClient.setGeoLocationAgreementInterceptor(interceptor);
        }
    }

    public void readIntentExtras(Intent i) {
        mode = i.getIntExtra("mode", MODE_BROWSE);
        // Only the presence of the extra matters, not its value, and nothing here switches service
        // mode back off.
        if (i.getStringExtra("EXTRA_SERVICE") != null) {
            serviceMode = true;
        }

        appId = i.getStringExtra("appID");
        String[] urlPlugins = i.getStringArrayExtra(URL_PLUGINS_EXTRA);
        if (urlPlugins != null) {
            // One try block covers the whole loop, so the first class that fails to load, is not a
            // PluginBase or lacks a PluginActivityHost constructor stops the loading; plugins
            // added before it stay in the list.
            try {
                for (String pluginClass : urlPlugins) {
                    // The class is loaded without running its static initializers; asSubclass
                    // throws ClassCastException when it does not extend PluginBase.
                    Class<? extends PluginBase> pluginCls = Class
                            .forName(pluginClass, false, BrowserFragment.class.getClassLoader())
                            .asSubclass(PluginBase.class);
                    // The fragment itself is passed to each plugin as its host.
                    PluginBase plugin = pluginCls
                            .getConstructor(PluginBase.PluginActivityHost.class)
                            .newInstance(this);
                    plugins.add(plugin);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Defaults to 0 when the extra is absent.
        closeOption = i.getIntExtra(CLOSE_OPTION_EXTRA, 0);
    }

    @Override
    public View getHeadView(View container) {
        // set toolbar for full browser mode
        if (mode == MODE_BROWSE) {
            // Built only in browse mode. openExternally stays false, so the open-external button
            // does nothing, and the shared handler lets the close button reach this fragment.
            BrowserToolbar toolbar = new BrowserToolbar(container.getContext());
            toolbar.webView = mWebView;
            toolbar.openExternally = false;
            toolbar.updateButtons();
            toolbar.handler = handler;
            headContainer = toolbar;
            // shareListener is read at this point, so setShareListener must be called before the
            // head view is requested for the share button to show.
            toolbar.setShareListener(shareListener);

            return headContainer;
        }

        return super.getTailView(container);
    }

    @Override
    public void onCreatedWebViewLayout(ViewGroup contentContainer, ExtendedWebView mWebView) {

        super.onCreatedWebViewLayout(contentContainer, mWebView);

        // Applied only when the appID extra was present.
        if (appId != null) {
            mWebView.setDefaultUserAgent(appId);
        }

        mWebView.setDownloadListener(new DownloadStartListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                    String mimetype, long contentLength) {

                // Uses contains rather than equals, so a type with parameters after the APK type
                // still matches; without service mode, APKs take the ACTION_VIEW path like any
                // other download.
                if (mimetype != null && mimetype.contains("application/vnd.android.package-archive")
                        && serviceMode) {
                    Intent intent = new Intent();
                    intent.setAction(ACTION_APK_DOWNLOAD);
                    intent.putExtra("url", url);
                    try {
                        // sendBroadcast returns false when no receiver is registered for the
                        // action; that case is only logged.
                        if (!LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent)) {
                            Logger2.log("MiniWeb", "failed to download");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), mimetype);
                    try {
                        // The first attempt carries both URI and MIME type. If no activity accepts
                        // that pair, the retry uses setData, which clears the type, so handlers
                        // that match only the URI can take it; a second failure is ignored.
                        startActivity(intent);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        try {
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });

        mWebView.setOnProgressChangedListener(this);
        mWebView.setOnNaverLoginRequestHandler(this);

        // The helper needs the created web view and this fragment's activity, so it can only be
        // built here.
        fullscreenHelper = new FullscreenVideoHelper(mWebView, this);
        setVideoCustomViewListener(fullscreenHelper);

        if (scriptWindowListener != null) {
            mWebView.setOnScriptWindowListener(scriptWindowListener);
        }

        // HOWTO: WebView후킹 
        WebViewHooks.install(mWebView);
    }

    @Override
    public void onPageFinished(ExtendedWebView mWebView, String url) {

        super.onPageFinished(mWebView, url);
        // In browse mode headContainer is the BrowserToolbar built by getHeadView, so the cast
        // holds and the back and forward states are refreshed.
        if (mode == MODE_BROWSE) {
            ((BrowserToolbar) headContainer).updateButtons();
        }

        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged();
        }
        // progressBar must have been injected by the host, as BrowserActivity does; otherwise this
        // dereferences null.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(ExtendedWebView mWebView, String url, Bitmap favicon) {

        super.onPageStarted(mWebView, url, favicon);
        if (mode == MODE_BROWSE) {
            ((BrowserToolbar) headContainer).updateButtons();
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged();
        }

        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(ExtendedWebView view, String url) {
        Log.d(TAG, "url : " + url);
        // Returning true stops the web view from loading the URL. The UrlInterceptor decides
        // first, then the plugins in list order, and only the first matching plugin processes the
        // URL.
        if (toolbar != null && toolbar.shouldIntercept(url)) {
            return true;
        }

        for (int i = 0; i < plugins.size(); ++i) {
            if (plugins.get(i).isMatchedURL(url)) {
                plugins.get(i).processURL(view, url, null);
                return true;
            }
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    public void setPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    // 툴바의 닫기 버튼으로 화면을 닫기 전에 호출된다. true를 반환하면 닫지 않는다.
    public static interface BackInterceptor {
        public boolean interceptBack();
    }

    public void setBackInterceptor(BackInterceptor i) {
        backInterceptor = i;
    }

    // true를 반환하면 해당 URL의 로딩을 가로챈다.
    public static interface UrlInterceptor {
        public boolean shouldIntercept(String url);
    }

    public void setToolbar(UrlInterceptor i) {
        toolbar = i;
    }

    public void setScriptWindowListener(OnScriptWindowListener listener) {
        scriptWindowListener = listener;
    }

    public void setShareListener(BrowserToolbar.ShareListener listener) {
        shareListener = listener;
    }

    @Override
    public View getTailView(View container) {
        return null;
    }

    /**
     * Created when the fragment is constructed, so it runs on that thread's looper. Every message,
     * whatever its what value, is treated as a close request; the toolbar sends 0.
     */
    public final Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            Activity activity = getActivity();
            if (activity == null) {
                // Returning false leaves the message unhandled when the fragment is not attached
                // to an activity.
                return false;
            }

            // A BackInterceptor that returns true keeps the screen open; otherwise the host gets
            // RESULT_CLOSE (1000), unlike the 1001 set by BrowserActivity's back key.
            if (backInterceptor == null || !backInterceptor.interceptBack()) {
                activity.setResult(RESULT_CLOSE);
                activity.finish();
            }
            return true;
        }
    });

    @Override
    public void onProgressChanged(ExtendedWebView view, int newProgress) {
        progressBar.setProgress(newProgress);
    }

    @Override
    public boolean onRequestLogin(String arg0, boolean arg1, boolean arg2) {
        return false;
    }

    @Override
    public boolean onRequestLogout(String arg0) {
        return false;
    }
}
