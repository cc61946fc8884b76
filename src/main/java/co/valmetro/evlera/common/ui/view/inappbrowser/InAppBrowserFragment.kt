/*
 * Hosts a web page inside this fragment and reports what happens on it. onCreate reads the
 * arguments that createArguments builds. onCreateView inflates the layout, and onViewCreated wires
 * the toolbar and posts the first load. WebViewWrapper embeds a BrowserFragment in the child
 * fragment manager and configures its web view on the first loadUrl. It sends every navigation
 * through shouldOverrideUrl, which either handles the link natively or lets the page load it.
 * Results go out as WebViewAction values through postWebViewEvent, and Flows supplied by the host
 * drive reload, back, url and title changes while the view is started.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import co.valmetro.evlera.base.android.deeplink.ContentLinkHandler
import co.valmetro.evlera.base.android.deeplink.EvleraDeepLinkHandler
import co.valmetro.evlera.base.android.extensions.addOnBackPressed
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.manager.AppInfoProvider
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager
import co.valmetro.evlera.base.android.manager.SystemUiData
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.NetworkUtil
import co.valmetro.evlera.base.android.viewmodel.BottomNavigationMenuState
import co.valmetro.evlera.base.android.viewmodel.BottomNavigationMenuType
import co.valmetro.evlera.base.android.webview.Result
import co.valmetro.evlera.base.model.response.exception.NoNetworkException
import co.valmetro.evlera.base.model.webview.WebViewSystemUiType
import co.valmetro.evlera.base.policy.PolicyUrls
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.databinding.FragmentWebviewBinding
import com.nhn.webkit.ExtendedWebView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.text2.StringUtils2
import co.valmetro.evlera.base.android.util.Logger
import dorriren.BrowserFragment
import app.webview.WebViewAction
import app.webview.WebViewResult
import java.util.Locale

@AndroidEntryPoint
open class InAppBrowserFragment : InAppBrowserFragmentBase(R.layout.fragment_webview) {
    @Inject
    lateinit var appPolicy: PolicyUrls
    @Inject
    lateinit var authManager: AccountManager
    @Inject
    lateinit var languageManager: ServiceLanguageManager
    @Inject
    lateinit var logger: Logger
    @Inject
    lateinit var connInfoManager: AppInfoProvider

    /**
     * Assigned in onCreateView, so any access before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binder: FragmentWebviewBinding
    /**
     * Assigned in setupWebView from onViewCreated. loadCurrentUrl and onBackPressed use it without
     * an isInitialized check, so they need the view to have been created.
     */
    internal lateinit var webViewInterface: WebViewWrapper
    /**
     * The same instance is registered as "SmsVerify" on the web view, so
     * addAccountVerifiedCallback takes effect whether it runs before or after the web view is
     * initialized.
     */
    private var accountVerifiedCallbacks: SmsVerifyJsInterface = SmsVerifyJsInterface()
    private val pageInfoJsInterface: PageInfoJsInterface = PageInfoJsInterface()
    private val nativeJsInterface: WevNaviveJsInterface = WevNaviveJsInterface()
    /**
     * Caller-supplied pairs of object and JavaScript name. They are registered once, after the
     * built-in interfaces, when initWebView first runs.
     */
    private val jsInterfaces = mutableListOf<Pair<Any, String>>()

    /**
     * A null or empty value makes loadCurrentUrl post a Failure instead of loading.
     */
    var url: String? = ""
    private var title: String? = null
    private var subTitle: String? = null
    private var tag: String? = null
    private var showToolbar: Boolean = false
    private var canShare: Boolean = true
    private var handleBackPress = true
    private var enableCloseFragment = true
    private var isFinishOnDeepLink = true
    private var showCloseButton: Boolean = false
    private var postData: String? = ""
    private var callbackUrl: String? = null
    /**
     * Read each time the view reaches STARTED in initObservers. A null flow collects nothing, so
     * set these before the view starts.
     */
    var reloadEvents: Flow<Unit>? = null
    var backEvents: Flow<Unit>? = null
    var shareUrlEvents: Flow<String>? = null
    var titleEvents: Flow<String>? = null
    var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Invoked synchronously by postWebViewEvent, before the shared view model receives the same
     * action.
     */
    var eventListener: ((WebViewAction) -> Unit)? = null
    /**
     * Receives the url as the page passed it, not the normalized form, and only when
     * shouldOverrideUrl lets the page load it.
     */
    var urlChangeListener: ((String) -> Unit)? = null
    private var bottomNavigationMenuType: BottomNavigationMenuType =
        BottomNavigationMenuType.Hide

    /**
     * onCreate replaces this with DEFAULT whenever an arguments bundle exists, so NOT_SET survives
     * only when the fragment has no arguments.
     */
    private var systemUiType: WebViewSystemUiType = WebViewSystemUiType.NOT_SET

    /**
     * Holds one callback, so each call replaces the previous one.
     */
    fun addAccountVerifiedCallback(action: () -> Unit) {
        accountVerifiedCallbacks.verifiedCallback = action
    }

    fun setHandleBackPress(handleBackPress: Boolean) {
        this.handleBackPress = handleBackPress
    }

    fun setEnableCloseFragment(enableCloseFragment: Boolean) {
        this.enableCloseFragment = enableCloseFragment
    }

    /** Loads [url] if it differs from the current one. */
    fun changeUrl(url: String) {
        // Passing the current url again does nothing; reloadEvents is the way to reload.
        if (this.url != url) {
            this.url = url
            loadCurrentUrl()
        }
    }

    /**
     * Shows the header: title goes to urlText and the subtitle to titleText. When showCloseButton
     * is set, shareButton becomes visible and shares. reloadButton posts the tag and closes the
     * fragment.
     */
    internal fun initHeader() {
        binder.toolbarLayout.isVisible = true
        if (!title.isNullOrBlank()) binder.urlText.text = title
        if (!subTitle.isNullOrBlank()) {
            binder.titleText.text = subTitle
            binder.titleText.isVisible = true
        }
        if (showCloseButton) {
            binder.shareButton.isVisible = true
            binder.shareButton.setOnClickListener(::onShareClick)
        }
        binder.reloadButton.setOnClickListener(::onTagClick)
    }

    /**
     * closeButton tracks canGoBack and backButton tracks canGoForward, matching the click handlers
     * set in setupWebView. Nothing changes unless showToolbar is set and the wrapper exists.
     */
    fun updateNavigationButtons() {
        if (showToolbar && ::webViewInterface.isInitialized) {
            binder.backButton.isEnabled = webViewInterface.canGoForward()
            binder.closeButton.isEnabled = webViewInterface.canGoBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing keys fall back to the defaults given here. createArguments always writes the
        // booleans, so these defaults matter only for bundles built elsewhere; canShare, for
        // example, defaults to true here but to false there.
        arguments?.let {
            url = it.getString("webviewUri")
            showToolbar = it.getBoolean("webviewShowToolbar", false)
            canShare = it.getBoolean("webviewCanShare", true)
            showCloseButton = it.getBoolean("webviewShowCloseButton", false)
            title = it.getString("webviewTitle")
            subTitle = it.getString("webviewSubTitle")
            postData = it.getString("webviewPostData")
            tag = it.getString("webviewTag")
            handleBackPress = it.getBoolean("webviewHandleBackPress", true)
            enableCloseFragment = it.getBoolean("webviewEnableCloseFragment", true)
            // The safe cast turns a missing key or a value of the wrong type into Hide, not a
            // crash.
            bottomNavigationMenuType =
                it.getSerializable("webviewBottomNavigationMenuType") as? BottomNavigationMenuType
                    ?: BottomNavigationMenuType.Hide
            systemUiType = it.getSerializable("webviewSystemUiType") as? WebViewSystemUiType
                ?: WebViewSystemUiType.DEFAULT
            callbackUrl = it.getString(CALLBACK_URL_KEY)
            isFinishOnDeepLink = it.getBoolean("isFinishOnDeepLink", true)
        }

    }

    /**
     * DEFAULT yields a SystemUiData with its own defaults. NOT_SET yields null.
     */
    override val systemUi: SystemUiData? get() {
        return when (systemUiType) {
            WebViewSystemUiType.DEFAULT -> SystemUiData()
            WebViewSystemUiType.NOT_SET -> null
        }
    }

    /**
     * Creating WebViewWrapper at once commits a BrowserFragment into webview_container. The header
     * appears when the title is non-blank or showCloseButton is set; for example, a blank title
     * with showCloseButton true still shows it, with only the share button added.
     */
    private fun setupWebView() {
        val fragmentManager: FragmentManager = childFragmentManager
        webViewInterface = WebViewWrapper(fragmentManager, R.id.webview_container, binder.progressBar)
        if ((!title.isNullOrBlank()) || showCloseButton) {
            initHeader()
        }
        if (showToolbar) {
            binder.bottomLayout.isVisible = true
            binder.closeButton.setOnClickListener(::onBackButtonClick)
            binder.backButton.setOnClickListener(::onForwardButtonClick)
        }
        // The menu share button needs both the bottom toolbar and canShare.
        if (showToolbar && canShare) {
            binder.menuButton.isVisible = true
            binder.menuButton.setOnClickListener(::onSubTitleShareClick)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The back callback is registered only if handleBackPress is true at view creation. A
        // later setHandleBackPress neither adds nor removes it, but onBackPressed reads the
        // current value.
        if (handleBackPress) {
            addOnBackPressed {
                onBackPressed()
            }
        }
        // Inflates with the fragment's own layoutInflater and no parent; the root becomes the
        // fragment view.
        binder = FragmentWebviewBinding.inflate(layoutInflater)
        return binder.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
        initObservers()

        // The BrowserFragment commit is asynchronous, so the first load is posted to a later
        // main-thread pass. postLoadUrl re-checks the activity before loading.
        binder.videoFrame.post(::postLoadUrl)
    }

    internal fun postWebViewEvent(action: WebViewAction) {
        eventListener?.invoke(action)
        val result = sharedViewModel.setWebViewEvent(action)
        log.debug("invokeWebViewEvent: ${action::class.java.simpleName} result:$result")
    }

    /**
     * The network check runs first, so an offline device with an empty url reports
     * NoNetworkException, not the empty-url failure.
     */
    fun loadCurrentUrl() {
        val context = requireContext()
        if (NetworkUtil.isNetworkAvailable(context).not()) {
            postWebViewEvent(WebViewAction.Failure(NoNetworkException()))
            return
        }

        if (url.isNullOrEmpty()) {
            val message = "url is null or empty"
            postWebViewEvent(WebViewAction.Failure(IllegalArgumentException(message)))
            return
        }

        webViewInterface.loadUrl(url!!)
    }

    private fun shareUrl() {
        // An empty web view url falls back to the fragment's url. A null web view url stays null,
        // because ifEmpty is skipped by the safe call, and then nothing is posted.
        val url = webViewInterface.getCurrentUrl()?.ifEmpty { url }
        log.debug("onShare url:$url")
        if (url != null) {
            postWebViewEvent(WebViewAction.LoadUrl(url))
        }
    }

    private fun onShareClick(v: View) {
        shareUrl()
    }

    /**
     * The tag event is posted only when a tag exists, but the fragment closes either way.
     */
    private fun onTagClick(v: View) {
        tag?.also {
            postWebViewEvent(WebViewAction.HtmlTag(it))
        }
        closeFragment()
    }

    /**
     * Does nothing when the wrapper is missing or there is no history in that direction.
     */
    private fun onBackButtonClick(v: View) {
        if (!::webViewInterface.isInitialized) return
        if (webViewInterface.canGoBack()) webViewInterface.goBack()
    }

    private fun onForwardButtonClick(v: View) {
        if (!::webViewInterface.isInitialized) return
        if (webViewInterface.canGoForward()) webViewInterface.goForward()
    }

    private fun onSubTitleShareClick(v: View) {
        shareUrl()
    }

    /**
     * With handleBackPress true and page history, back only moves within the page. Otherwise, or
     * once history runs out, a USER_CANCELLED Finish is posted and the fragment is popped.
     */
    internal fun onBackPressed() {
        log.debug("backPressed")
        if (handleBackPress) {
            if (webViewInterface.canGoBack()) {
                webViewInterface.goBack()
                return
            }
        }
        postWebViewEvent(WebViewAction.Finish(WebViewResult(Result.USER_CANCELLED)))
        closeFragment()
    }

    /**
     * The posted runnable may run after the activity is finishing or the fragment detached, so
     * loading is skipped in those states.
     */
    private fun postLoadUrl() {
        if (activity == null || (activity?.isFinishing == true) || this.isDetached) return
        loadCurrentUrl()
    }

    /**
     * Builds a fresh state on every read from the value taken from the arguments.
     */
    override val bottomNavigationMenuState: BottomNavigationMenuState get() {
        return BottomNavigationMenuState(
            type = bottomNavigationMenuType,
        )
    }

    /**
     * repeatOnLifecycle on the view lifecycle cancels the collectors when the view stops and
     * restarts them at the next STARTED. Each flow gets its own child coroutine, so a collect that
     * never ends does not block the others.
     */
    private fun initObservers() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { reloadEvents?.collect { webViewInterface.reload() } }
                launch { backEvents?.collect { webViewInterface.goBack() } }
                launch { shareUrlEvents?.collect { webViewInterface.loadUrl(it) } }
                launch { titleEvents?.collect { binder.urlText.text = it } }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Pops the navigation back stack, then removes the host's back callback if one was set. Always
     * returns true.
     */
    fun closeFragment(): Boolean {
        this.findNavController().popBackStack()
        backPressedCallback?.remove()
        return true
    }

    /**
     * Every navigation method is null-safe on webView, which stays null until the first loadUrl
     * runs initWebView, so calls made earlier are ignored or return false.
     */
    inner class WebViewWrapper(
        fragmentManager: FragmentManager,
        id: Int,
        bar: ProgressBar,
    ) :
        BrowserNavigator {

        /**
         * Runs while the wrapper is constructed: it attaches the progress bar, routes url
         * interception to shouldOverrideUrl and commits the fragment. A failed commit is only
         * logged, leaving a wrapper with no hosted browser.
         */
        private val webViewFragment = BrowserFragment().apply {
            progressBar = bar
            mode = 1
            setToolbar { url ->
                shouldOverrideUrl(this@WebViewWrapper, url)
            }
            try {
                fragmentManager.beginTransaction()
                    .replace(id, this)
                    .commit()
            } catch (e: Exception) {
                AppGlobals.logger.error("FragmentTransactionError - WebViewFragment.WebViewWrapper", e)
            }
        }

        private var webView: ExtendedWebView? = null

        /**
         * Built-in interfaces are registered first, then every caller pair from jsInterfaces in
         * list order.
         */
        private fun addJsInterfaces() {
            webView?.addJavascriptInterface(accountVerifiedCallbacks, "SmsVerify")
            webView?.addJavascriptInterface(
                pageInfoJsInterface.apply { titleCallback = { title -> binder.urlText.text = title } },
                "PageInfo",
            )
            webView?.addJavascriptInterface(
                pageInfoJsInterface.apply { titleCallback = { title -> binder.urlText.text = title } },
                "PageInfo",
            )
            webView?.addJavascriptInterface(
                nativeJsInterface.apply {
                    // The allow check runs on every call, so it always uses the page url current
                    // at that moment.
                    isWhitelisted = { isCurrentHostAllowed() }
                    // onDownload/onClipboard: DownloadContentHandler/JsContentHandler (left out, see build-excludes.txt)
                    onShare = { content -> postWebViewEvent(WebViewAction.LoadUrl(content.content)) }
                },
                "WevNative",
            )
            for (item in jsInterfaces) {
                webView?.addJavascriptInterface(item.first, item.second)
            }
        }

        /**
         * If BrowserFragment has not created its web view yet, webView stays null and every setup
         * call is skipped through the safe calls. The next loadUrl then tries again.
         */
        @SuppressLint("SetJavaScriptEnabled")
        private fun initWebView() {
            webView = webViewFragment.webView

            val appGlobals = AppGlobals
            // setWebContentsDebuggingEnabled is a static WebView switch, so it applies to every
            // WebView in the process outside production builds.
            if (!appGlobals.buildConfig.isProduction) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
            addJsInterfaces()

            val setting = webView?.settingsEx
            setting?.setBuiltInZoomControls(false)
            setting?.setSupportZoom(false)
            setting?.setJavaScriptEnabled(true)
            setting?.setUseWideViewPort(true)
            setting?.setLoadWithOverviewMode(true)
            setting?.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING)

            val userAgentString = appPolicy.getPrivacyUrl()
            setting?.userAgentString = userAgentString

            // The page info listener is attached only with showCloseButton, and the page change
            // listener only with showToolbar. The auth listener is always attached.
            if (showCloseButton) {
                webView?.setOnReceivedPageInfoListener(PageInfoListener(this@InAppBrowserFragment))
            }

            webView?.setOnHttpAuthRequestListener(HttpAuthListener(this@InAppBrowserFragment))
            if (showToolbar) {
                webViewFragment.setPageChangeListener(InAppBrowserCallback(this@InAppBrowserFragment))
            }
            // The list of hosts given to the location permission handler gains one entry when the
            // production flag is off.
            val hostList = if (!appGlobals.config.isProductionFlag) {
                listOf("service.example", "service-dev.example", "partner.example")
            } else {
                listOf("service.example", "service-dev.example")
            }
            webViewFragment.setGeoAgreementInterceptor(LocationPermissionHandler(hostList, this@InAppBrowserFragment))
        }

        /**
         * Takes the host of the web view's current url and checks it against each entry from
         * getInstalledPackages. A null or empty url, or a url without a host, gives false.
         */
        private fun isCurrentHostAllowed(): Boolean {
            val packages = connInfoManager.getInstalledPackages(requireContext())
            return webView?.url
                ?.takeIf { it.isNotEmpty() }
                ?.toUri()
                ?.host
                ?.let { host -> packages.any { isHostMatch(host, "$it") } } == true
        }

        /**
         * With allowed "a.b": "a.b" and "x.a.b" match, but "xa.b" does not, because of the leading
         * dot. An empty allowed value never matches, so "" cannot match every host.
         */
        private fun isHostMatch(host: String, allowed: String): Boolean {
            if (allowed.isEmpty()) return false
            return host.equals(allowed, ignoreCase = true) ||
                host.endsWith(".$allowed", ignoreCase = true)
        }

        /**
         * Idle and Loading have their own messages; every other state gets the default message.
         */
        internal fun showError(webViewState: BrowserState) {
            when (webViewState) {
                BrowserState.Idle -> Toast.makeText(context, R.string.webview_error_idle, Toast.LENGTH_SHORT).show()
                BrowserState.Loading -> Toast.makeText(context, R.string.webview_error_loading, Toast.LENGTH_SHORT).show()
                else -> Toast.makeText(context, R.string.webview_error_default, Toast.LENGTH_SHORT).show()
            }
        }

        override fun canGoBack(): Boolean {
            return webView?.canGoBack() ?: false
        }

        override fun canGoForward(): Boolean {
            return webView?.canGoForward() ?: false
        }

        fun getCurrentUrl(): String? {
            return webView?.url
        }

        override fun goBack() {
            webView?.goBack()
        }

        override fun goForward() {
            webView?.goForward()
        }

        override fun reload() {
            webView?.reload()
        }

        /**
         * Initializes the web view on first use. Then it normalizes the url: it adds a scheme,
         * replaces the language placeholder, syncs cookies and resolves the final url before
         * loading. Null, empty or file: urls are refused with a toast instead.
         */
        override fun loadUrl(targetUrl: String?) {
            log.debug("loadUrl - url:$targetUrl")
            if (webView == null) {
                initWebView()
            }

            // Local file URLs are never loaded.
            if (!targetUrl.isNullOrEmpty() && !targetUrl.lowercase(Locale.US).startsWith("file:")) {
                val languageCode = languageManager.languageCode
                val normalizedUrl = EvleraLinkRewriter.replaceLanguagePlaceholder(
                    StringUtils2.ensureHttpScheme(targetUrl),
                    languageCode,
                )

                val context = requireContext()
                // Cookies are synced for the normalized url before the load, so the first request
                // can carry them.
                CookieUtil.syncWhitelistedCookies(context, authManager, normalizedUrl)

                val resolvedUrl = EvleraLinkRewriter.resolveUrl(
                    targetUrl = normalizedUrl,
                    language = languageCode,
                    deviceId = appPolicy.getTermsUrl(),
                )

                webViewFragment.loadURL(resolvedUrl)
                return
            }

            Toast.makeText(context, "Restricted url:$targetUrl", Toast.LENGTH_SHORT).show()
        }

        /**
         * Reports the callback url as OpenUrl and always closes, whatever enableCloseFragment
         * says.
         */
        private fun handleCallbackUrl(callbackUrl: String) {
            log.debug("onCallbackUrl - url:$callbackUrl")
            postWebViewEvent(WebViewAction.OpenUrl(callbackUrl))
            closeFragment()
        }

        /**
         * Reads the result, errorCode and message query parameters. For example,
         * ?result=X&errorCode=E gives Finish with Result.fromString("X"), "E" and a null message.
         * The fragment closes only if enableCloseFragment is set.
         */
        private fun handleCloseUrl(url: String) {
            log.debug("onCloseUrl - url:$url")
            if (activity == null) return

            val uri = url.toUri()
            val result = Result.fromString(uri.getQueryParameter("result"))
            val errorCode = uri.getQueryParameter("errorCode")
            val message = uri.getQueryParameter("message")

            postWebViewEvent(WebViewAction.Finish(WebViewResult(result, errorCode, message)))
            if (enableCloseFragment) closeFragment()
        }

        /**
         * Checks run in this order: fan event link, close url, callback prefix, app deep link,
         * in-app browser domain. The first match returns true so the page does not load the url;
         * false lets the page load it. Because of the order, a close url that also starts with
         * callbackUrl is handled as a close.
         */
        private fun shouldOverrideUrl(wrapper: WebViewWrapper, url: String): Boolean {
            AppGlobals.logger.debug("setOnUrlInterceptListener : $url")

            val languageCode = languageManager.languageCode
            val normalizedUrl = EvleraLinkRewriter.replaceLanguagePlaceholder(url, languageCode)

            if (EvleraLinkRewriter.isFanEventLink(normalizedUrl)) {
                val resolvedUrl = EvleraLinkRewriter.resolveUrl(
                    targetUrl = normalizedUrl,
                    language = languageCode,
                    deviceId = appPolicy.getTermsUrl(),
                )
                wrapper.webViewFragment.loadURL(resolvedUrl)
                return true
            }

            val closeUri = normalizedUrl.toUri()
            // Each constant is split at its first '/' into a host part and a path part. For an
            // entry "h/p", the hosts "h" and "s.h" both match, since ".h" and ".s.h" end with
            // ".h", but "xh" does not; the path must start with "/p".
            val closeHost = ".${closeUri.host.orEmpty()}"
            val isCloseUrl = listOf(CLOSE_URL, DEV_CLOSE_URL).any {
                closeHost.endsWith(".${it.substringBefore('/')}", ignoreCase = true) &&
                    closeUri.path.orEmpty().startsWith("/${it.substringAfter('/')}", ignoreCase = true)
            }
            if (isCloseUrl) {
                // Posted, so handling runs after the interceptor has returned, not inside the
                // browser callback.
                binder.videoFrame.post { wrapper.handleCloseUrl(normalizedUrl) }
                return true
            }

            callbackUrl?.also {
                val lowerCaseUrl = normalizedUrl.lowercase(Locale.US)
                // Case-insensitive prefix match, so any url extending callbackUrl with a path or
                // query counts.
                if (lowerCaseUrl.startsWith(it.lowercase(Locale.US))) {
                    binder.videoFrame.post { wrapper.handleCallbackUrl(normalizedUrl) }
                    return true
                }
            }

            if (EvleraDeepLinkHandler.isEvleraUri(normalizedUrl)) {
                // Unlike the callback case, the fragment is closed before the deep link event is
                // posted, and only when isFinishOnDeepLink is set.
                if (isFinishOnDeepLink) closeFragment()
                postWebViewEvent(WebViewAction.DeepLink(normalizedUrl))
                return true
            }

            if (ContentLinkHandler.isInAppBrowserDomain(normalizedUrl)) {
                postWebViewEvent(WebViewAction.OpenInBrowser(normalizedUrl))
                return true
            }

            urlChangeListener?.invoke(url)
            return false
        }
    }

    /**
     * Takes effect only if called before the first loadUrl, because the list is read once, in
     * initWebView.
     */
    fun addJsInterfaces(interfaces: List<Pair<Any, String>>) {
        jsInterfaces.addAll(interfaces)
    }


    companion object {
        /**
         * Argument keys shared with onCreate; CALLBACK_URL_KEY feeds callbackUrl for the prefix
         * check in shouldOverrideUrl.
         */
        const val CALLBACK_URL_KEY = "callbackUrl"
        const val EXTRA_CAN_SHARE_KEY = "extraCanShare"
        private const val CLOSE_URL = "service.example/__close__"
        private const val DEV_CLOSE_URL = "service-dev.example/__close__"
        private const val SHOW_DELAY_MILLIS = 2500L

        fun createArguments(
            url: String? = null,
            postData: String? = null,
            title: String? = null,
            subTitle: String? = null,
            tag: String? = null,
            callbackUrl: String? = null,
            checkEvleraHost: Boolean = true,
            showCloseButton: Boolean = false,
            enableCloseFragment: Boolean = true,
            handleBackPress: Boolean = true,
            showToolbar: Boolean = false,
            canShare: Boolean = false,
            isFinishOnDeepLink: Boolean = true,
            bottomNavigationMenuType: BottomNavigationMenuType = BottomNavigationMenuType.Hide,
            systemUiType: WebViewSystemUiType = WebViewSystemUiType.DEFAULT,
        ): Bundle {
            // Null strings are left out, so onCreate reads them back as null. The enums and
            // booleans are always written, so this bundle never relies on onCreate's fallbacks.
            return Bundle().apply {
                url?.also { putString("webviewUri", it) }
                title?.also { putString("webviewTitle", it) }
                subTitle?.also { putString("webviewSubTitle", it) }
                tag?.also { putString("webviewTag", it) }
                postData?.also { putString("webviewPostData", it) }
                callbackUrl?.also { putString(CALLBACK_URL_KEY, it) }
                putSerializable("webviewBottomNavigationMenuType", bottomNavigationMenuType)
                putSerializable("webviewSystemUiType", systemUiType)
                putBoolean("webviewShowToolbar", showToolbar)
                putBoolean("webviewCanShare", canShare)
                putBoolean("webviewShowCloseButton", showCloseButton)
                putBoolean("webviewEnableCloseFragment", enableCloseFragment)
                putBoolean("webviewHandleBackPress", handleBackPress)
                putBoolean("isFinishOnDeepLink", isFinishOnDeepLink)
            }
        }
    }
}
