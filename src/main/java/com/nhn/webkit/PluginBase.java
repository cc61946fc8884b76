/*
 * Supplies the default plugin behaviour that concrete plugins override. The base reports category
 * URL filter and code PLUGIN_NOT_MATCHED, and every matcher returns false. processURL and
 * fireActivityResult also return false, and execute and finish do nothing. A plugin reaches its
 * hosting activity through mParent, a PluginActivityHost, and all plugins share one static
 * DialogManager.
 */
package com.nhn.webkit;

import android.app.Activity;
import android.content.Intent;

import com.nhn.android.inappwebview.ui.DialogManager;

public class PluginBase {
    // 콜백을 실행하기 위한 객체.
    protected PluginActivityHost mParent = null;  
    /**
     * Because it is static, one DialogManager is shared by every plugin instance. It stays null
     * until some other code assigns it.
     */
    public static DialogManager mDialogManager = null;

    // Plug-in 타입 
    public static final int CATEGORY_URL_FILTER = 0;
    public static final int CATEGORY_SCHEME_FILTER = 1;
    public static final int CATEGORY_MIME_TYPE_FILTER = 2;

    /**
     * The plugin codes are distinct ints from 1001 to 1018, with -1 kept for no match, so a
     * getPlugInCode result can be compared directly against them.
     */
    public static final int PLUGIN_NOT_MATCHED = -1;  // 선언된 플러그인 번호들(#define 느낌으로 사용)  
    public static final int PLUGIN_ANDROID_MARKET = 1001;
    public static final int PLUGIN_CUSTOM_URI = 1002;
    public static final int PLUGIN_NAVER_CODE_CONTACT = 1003;
    public static final int PLUGIN_NAVER_CODE_MAP = 1004;
    public static final int PLUGIN_SEARCH_KEYWORD = 1005;
    public static final int PLUGIN_APP_DOWNLOADER = 1006;
    public static final int PLUGIN_IGNORE_CASE = 1007;
    public static final int PLUGIN_NAVER_HOME = 1008;
    public static final int PLUGIN_NAVER_REDIRECT = 1009;
    public static final int PLUGIN_TOOLBAR_FIX = 1010;
    public static final int PLUGIN_NAVER_ME = 1011;
    public static final int PLUGIN_SE_WINDOW = 1012;
    public static final int PLUGIN_LOGOUT_URL = 1013;
    public static final int PLUGIN_FAVORITE_SITE = 1014;
    public static final int PLUGIN_PICK_CONTACT = 1015; 
    public static final int PLUGIN_MOVIE_PLAY = 1016;
    public static final int PLUGIN_SETUP_URI = 1017;
    public static final int PLUGIN_PICK_PHONENUMS = 1018;

    /**
     * It is an inner, non-static class, so a PluginResult can only be created through an existing
     * PluginBase instance.
     */
    public class PluginResult {
        public String value;  
    }

    public int getPlugInType() { 
        return CATEGORY_URL_FILTER;
    }

    public int getPlugInCode() { 
        return PLUGIN_NOT_MATCHED; 
    }

    public boolean isMatchedURL(String url) { 
        return false;
    }
    
    public boolean isMatchedScheme(String scheme) { 
        return false;
    }

    public boolean isMatchedMIMEType(String mimeType) { 
        return false;
    }

    public boolean processURL(ExtendedWebView origin, String Url, Object param) {
        return false;
    }


    public void execute(ExtendedWebView origin, String inputValue, Object callback) {
    }
    
    public void finish() {
    }

    /**
     * The base returns false whatever the requestCode, resultCode or data.
     */
    public boolean fireActivityResult(ExtendedWebView webview, int requestCode, int resultCode, Intent data) {
        return false;
    }

    // 플러그인이 부모 액티비티를 얻고 startActivityForResult를 요청하기 위한 인터페이스
    public interface PluginActivityHost {
        public Activity getParentActivity();
        public void startActivityForResultOnFr(Intent intent, int requestCode);
    }
}
