/*
 * Shows one notice, passed as the "NOTICE" extra, in a WebView. getNoticeContent wraps the
 * notice's title, formatted date and raw content in a dark-styled HTML page, rewrites link tags
 * and '#' characters, logs the result in pieces, and loads it as inline data with no base URL. The
 * WebView client refuses every navigation, and once the page finishes it scrolls to the top and
 * fades the view in. initWebView runs before getNoticeContent, so the settings are in place when
 * loading starts.
 */
package co.valmetro.tv.evlera.ui.activity

import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.datasource.remote.model.Notice
import co.valmetro.tv.evlera.utility.LogUtil
import co.valmetro.tv.evlera.utility.convertYyyyMmDd
import kotlinx.android.synthetic.main.activity_notice_detail.*

class NoticeDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notice_detail)
        initLayout()
        init()
    }

    private fun init() {
        initWebView()
        getNoticeContent()
    }

    private fun initWebView() {
        webViewContent.setBackgroundColor(ContextCompat.getColor(this, R.color.dark_202429))

        webViewContent.settings.apply {
            setAppCacheEnabled(true)
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportZoom(false)
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = false
            useWideViewPort = true
            loadWithOverviewMode = true
            loadsImagesAutomatically = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
    }

    private fun initLayout() {
    }

    // notice.content is inserted as raw HTML without escaping. The styles force light text on the
    // same dark background for common text tags, turn off pointer events, and keep image widths
    // between 30% and 50%.
    private fun convertStringToHtmlFormat(notice: Notice): String {
        return filterUnprintableChar(
        """
                <html>
                    <head>
                        <style type='text/css'>
                            body {
                                background-color: rgb(32, 36, 41);
                            }
                            span, a, strong, p, li {
                                color: rgb(249, 249, 249) !important;
                                background-color: rgb(32, 36, 41) !important;
                                pointer-events: none;
                                text-decoration: none;
                            }
                            img {
                                max-width: 50%;
                                min-width: 30%;
                            }
                        </style>
                    </head>
                    <body>
                        <h2 style="font-weight:normal; color: rgb(249, 249, 249); background-color: rgb(32, 36, 41); margin-top:0px; margin-bottom:8px;">${notice.title}</h2>
                        <div style="color: rgba(249, 249, 249, 0.6); font-size: 15px; margin-bottom:80px;">${notice.createdAt.convertYyyyMmDd()}</div>
                        ${notice.content}
                    </body>
                </html>
            """
        )
    }


    // The lookahead matches only an a-tag opening, that is <a followed by whitespace or >, so tags
    // such as <abbr> stay as they are and links become plain spans. Every ASCII '#' in the whole
    // page, including any inside notice.content, becomes the full-width ＃.
    private fun filterUnprintableChar(htmlString: String): String {
        return htmlString
            .replace(Regex("<a(?=[\\s>])"), "<span")
            .replace("</a>", "</span>")
            .replace("#", "＃")
    }

    private fun getNoticeContent() {
        val notice = intent.getSerializableExtra("NOTICE") as Notice

        webViewContent.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return true // true 일 경우 하이퍼링크 진입 차단, false 일 경우 url 열어줌
            }

            // 100 ms after loading ends, the view scrolls back to its top and animates its alpha
            // to 1 over 300 ms.
            override fun onPageFinished(view: WebView?, url: String?) {
                view?.run {
                    postDelayed({
                        scrollTo(0, 0)
                        animate().alpha(1f).setDuration(300)
                    }, 100)
                }
            }
        }
        val noticeContent = convertStringToHtmlFormat(notice)
        logNoticeContent(noticeContent)
        webViewContent.loadDataWithBaseURL(
            null,
            noticeContent,
            "text/html",
            "UTF-8",
            null
        )
    }

    // Splits the page into 1000-character pieces for logging: a 2500-character page logs [0,1000),
    // [1000,2000) and [2000,2500). A length that is an exact multiple of 1000 ends with one empty
    // piece.
    private fun logNoticeContent(noticeContent: String) {
        val divider = 1000
        for (i in 0..(noticeContent.length / divider)) {
            val startIndex = divider * i
            val endIndex = if (divider * (i + 1) > noticeContent.length)
                noticeContent.length else divider * (i + 1)
            LogUtil.i(this.TAG, noticeContent.substring(startIndex, endIndex))
        }
    }
}
