/*
 * Static settings for the web engine: the selected webview type, a package name and a version
 * number.
 */
package com.nhn.webkit;

public class WebEngine {
    public enum WEBVIEW_TYPE {
        // value가 Class Name 배열의 index로 쓰이므로 이 순서와 관계가 있음. 순서 수정 금지.
        ANDROID_WEBVIEW(0), NAVER_WEBVIEW(1);

        public int value = 0;

        private WEBVIEW_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static WEBVIEW_TYPE[] allTypes() {
            return new WEBVIEW_TYPE[]{ANDROID_WEBVIEW, NAVER_WEBVIEW};
        }
    }

    public static String webEnginePackage = "com.nhn.android.naverwebengine";
    public static WEBVIEW_TYPE webViewType = WEBVIEW_TYPE.ANDROID_WEBVIEW;
    public static int webEngineVersion = 201;

    /**
     * This code indexes the candidateClasses arrays of both cookie proxies, which read it once at
     * class initialization, so setWebViewType must come before they load.
     */
    public static int getWebViewTypeCode() {
        return webViewType.getValue();
    }

    public static void setWebViewType(WEBVIEW_TYPE webViewType) {
        WebEngine.webViewType = webViewType;
    }
}
