/*
 * Robolectric tests for the in-app web view built by WebViewFactory with its client and a host
 * activity. shouldOverrideUrlLoading is called directly: false means the view loads the link
 * itself, and true means the link went elsewhere, to a started activity or to the login handler.
 * The next started activity of the host is checked after each call. The user agent text is
 * compared before and after setDefaultUserAgent.
 */
package com.nhn.android.inappwebview

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.nhn.android.inappwebview.fragment.WebViewFactory
import com.nhn.android.inappwebview.listeners.OnNaverLoginRequestHandler
import com.nhn.webkit.PluginBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The in-app web view as its fragment sets it up (WebViewFactory's view and client, the client's
 * plug-ins for the host activity): which links it loads itself, which it hands to the system or to
 * the login handler, and the user agent it sends.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InAppWebViewClientTest {
    /**
     * These are set in setUp before each test.
     */
    private lateinit var activity: Activity
    private lateinit var webView: InAppBaseWebView
    private lateinit var client: InAppBaseWebViewClient

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The host gives the client its activity and ignores requests to start an activity for a
        // result.
        val host = object : PluginBase.PluginActivityHost {
            override fun getParentActivity(): Activity = activity
            override fun startActivityForResultOnFr(intent: Intent, requestCode: Int) {}
        }
        // The factory's view is cast to reach setDefaultUserAgent and the login handler setter.
        webView = WebViewFactory.create(activity) as InAppBaseWebView
        val handler = WebViewFactory.createWebViewClient(host)
        // The client is set on the view so that both are wired as the fragment wires them.
        webView.setWebViewClient(handler)
        client = handler as InAppBaseWebViewClient
    }

    @Test
    fun webLinksLoadInPlaceAndPhoneLinksGoToTheSystem() {
        // The web link stays in the view, and no activity is started for it.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://m.app.example/post/1"))
        assertNull(shadowOf(activity).nextStartedActivity)

        // The phone link is handled outside the view, as an ACTION_VIEW intent that carries the
        // same uri.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:0212345678"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("tel:0212345678", started.dataString)
    }

    @Test
    fun loginPagesGoToTheLoginHandler() {
        val requests = mutableListOf<String>()
        webView.setOnNaverLoginRequestHandler(object : OnNaverLoginRequestHandler {
            override fun onRequestLogin(url: String, pageStart: Boolean, isNid: Boolean): Boolean {
                requests.add("$url $pageStart $isNid")
                return true
            }

            override fun onRequestLogout(returnUrl: String?): Boolean = false
        })

        // The login page is taken over (true) and passed to the handler with pageStart and isNid
        // both false. No activity is started for it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://me2day.net/account/login?r=1"))
        assertEquals(listOf("https://me2day.net/account/login?r=1 false false"), requests)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun userAgentCarriesTheInAppKey() {
        // The agent text is captured first, so only the suffix added by setDefaultUserAgent is
        // checked.
        val before = webView.settings.userAgentString
        webView.setDefaultUserAgent("evlera")
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        // The suffix has the given key, then 410, then the app's versionName, all in parentheses.
        assertEquals("$before ACME(inapp; evlera; 410; $version)", webView.settings.userAgentString)
    }
}
