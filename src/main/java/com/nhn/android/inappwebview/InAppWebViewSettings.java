/*
 * Adapts an Android WebSettings object to the ExtendedWebSettings interface by forwarding each
 * overridden getter and setter to the wrapped settings. A null settings object is allowed: the
 * overridden setters then do nothing, and the getters return fixed defaults. Cookie sync and the
 * uploadable file type are not WebSettings options; they are only stored in public fields of this
 * object for other code to read. setHTML5AppCache is the one forwarding method without a null
 * check.
 */
package com.nhn.android.inappwebview;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

import com.nhn.webkit.ExtendedWebSettings;
import com.nhn.webkit.WebUserAgent;

public class InAppWebViewSettings extends WebUserAgent implements ExtendedWebSettings {
    /**
     * May be null. Every overridden method checks it before use, so a settings object built with
     * null never throws from those calls.
     */
    WebSettings mSettings;
    public boolean mUseNaverLogin = false;
    public String mUploadFileType = "*/*";  // Mime type of uploadable files.
    public boolean mAutomaticCookeSync = true;
    /**
     * Only stored in the field. The setDefaultContextMenu setter below does not write it.
     */
    public boolean mDefaultContextMenu = false;    //!< boolean variable to use default context menu.

    public void setDefaultContextMenu(boolean isUse){
    }
    public void setShareInContextMenu(boolean isUse){
    }
    /**
     * Keeps the reference without copying, so changes made through this object act directly on the
     * WebView that owns these settings.
     */
    public InAppWebViewSettings(WebSettings settings) {
        mSettings = settings;
    }

    @Override
    public int getCacheMode() {
        // Returns 0 when there are no settings, so callers cannot tell "no settings" apart from a
        // real mode whose value is 0.
        if (mSettings != null)
            return mSettings.getCacheMode();
        else
            return 0;
    }

    @Override
    public int getTextZoom() {
        // Returns 0 when there are no settings; a zoom of 0 percent is a sentinel here, not a real
        // text size.
        if (mSettings != null)
            return mSettings.getTextZoom();
        else
            return 0;
    }

    @Override
    public String getUserAgentString() {
        // Returns a non-null default instead of null when there are no settings, so callers can
        // append to the result without a null check.
        if (mSettings != null)
            return mSettings.getUserAgentString();
        else
            return "";
    }

    @Override
    public void setBuiltInZoomControls(boolean zoom) {
        if (mSettings != null)
            mSettings.setBuiltInZoomControls(zoom);
    }

    @Override
    public void setCacheMode(int mode) {
        if (mSettings != null)
            mSettings.setCacheMode(mode);
    }

    /**
     * Requires a non-null mSettings, since it calls it directly and would throw
     * NullPointerException otherwise. Of its five arguments, only the file-access flag and the
     * cache mode reach WebSettings.
     */
    @SuppressLint("NewApi")
    public void setHTML5AppCache(boolean html5AppCacheEnabled, int appCacheMode, boolean allowFileAccessEnabled, int appCacheMaxSize, String appCachePath) {

        mSettings.setAllowFileAccess(allowFileAccessEnabled);
        mSettings.setCacheMode(appCacheMode);
    }

    public void setLocationAgreement(boolean agreement) {

    }

    @Override
    public void setJavaScriptEnabled(boolean flag) {
        if (mSettings != null)
            mSettings.setJavaScriptEnabled(flag);
    }

    @Override
    public void setLayoutAlgorithm(WebSettings.LayoutAlgorithm l) {
        if (mSettings != null)
            mSettings.setLayoutAlgorithm(l);
    }

    @Override
    public void setLoadWithOverviewMode(boolean overview) {
        if (mSettings != null)
            mSettings.setLoadWithOverviewMode(overview);
    }

    @Override
    public void setSupportZoom(boolean support) {
        if (mSettings != null)
            mSettings.setSupportZoom(support);
    }

    @Override
    public void setUseWideViewPort(boolean use) {
        if (mSettings != null)
            mSettings.setUseWideViewPort(use);
    }

    @Override
    public void setUserAgentString(String ua) {
        if (mSettings != null)
            mSettings.setUserAgentString(ua);
    }

    public void setCopyAndPaste(boolean useCP) {
    }

    public void setHTML5DefaultAppCache() {

    }

    public void setHTMLDatabase(boolean hasDB, String databasePath) {

    }

    public void setLoadingIndicator() {
    }

    public void setAutomaticCookieSync(boolean automaticCookieSync) {
        // The value is only stored in the public field. Nothing in this class passes it on to a
        // cookie manager.
        mAutomaticCookeSync = automaticCookieSync;
    }

    public void setUploadableFileFormat(String fileFormat) {
        mUploadFileType = fileFormat;
    }

    public void setAppLogin(boolean bAppLogin) {

    }
}
