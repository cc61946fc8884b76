/*
 * Hosts an ExtendedWebView inside a fragment. onCreateView builds it through WebViewFactory,
 * registers this fragment as its page-loading listener and plugin host, and lays it out with
 * DefaultLayoutCreater. URLs given to loadURL or postURL go first through the registered plugins,
 * then through UriActionRunner for URIs the WebView cannot load, and only then reach the WebView.
 * Lifecycle callbacks drive the WebView's pause and resume, its timers (through WebViewTimers or a
 * shared reference count), deferred reloads and teardown. On KitKat hosts, a companion list keeps
 * the WebView live only in the newest fragment, while older ones show a captured bitmap.
 */
package com.nhn.android.inappwebview.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import co.valmetro.evlera.base.android.BaseFragment
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.viewmodel.BottomNavigationMenuState
import co.valmetro.evlera.base.android.viewmodel.BottomNavigationMenuType

import com.nhn.android.inappwebview.listeners.OnPageLoadingListener
import com.nhn.android.inappwebview.listeners.OnRendererCrashListener
import com.nhn.android.inappwebview.listeners.OnUserClickListener
import com.nhn.android.inappwebview.listeners.OnVideoCustomViewListener
import com.nhn.android.inappwebview.plugins.UriActionRunner
import com.nhn.android.inappwebview.ui.DefaultLayoutCreater
import com.nhn.android.inappwebview.ui.DialogManager
import com.nhn.webkit.BrowserCallback
import com.nhn.webkit.CookieSyncManagerProxy
import com.nhn.webkit.DialogResultHandler
import com.nhn.webkit.ExtendedWebView
import com.nhn.webkit.PluginBase
import com.nhn.webkit.StreamResponse
import com.nhn.webkit.WebStorageMigrator
import com.nhn.webkit.WebViewTimers

import androidx.annotation.Nullable

import java.util.HashMap
import java.util.Vector

import logging.Logger2
import app.device.AppStateMonitor
import app.device.DeviceModels
import com.nhn.android.webviewcore.R

/**
 * Every DefaultLayoutCreater.ViewAdapter getter below returns null. Subclasses customize the
 * layout by overriding them or onCreatedWebViewLayout.
 */
@SuppressLint("NewApi")
open class InAppWebViewFragment : BaseFragment(), OnPageLoadingListener, DefaultLayoutCreater.ViewAdapter,
    PluginBase.PluginActivityHost {

    /**
     * Created in onCreateView. attachWebView falls back to its bodyView as the parent when no
     * snapshot image exists.
     */
    var mLayoutCreater: DefaultLayoutCreater? = null
    var rootView: View? = null

    /**
     * Null until onCreateView succeeds and again after onDestroy. Many members dereference it with
     * !!, so they must only run inside that window.
     */
    @Nullable
    @JvmField
    protected var mWebView: ExtendedWebView? = null

    /**
     * True from onPause until onResume. The renderer-crash listener reads it to defer its reload,
     * and detachWebView reads it to decide whether to remove the WebView.
     */
    var mActivityInPause = false
    /**
     * Whether this fragment currently holds one count in InAppWebViewRefCount. It keeps each
     * fragment from increasing or decreasing the count twice in a row.
     */
    private var mWebViewTimerResumed = false
    /**
     * When true, both timer helpers return at once and onDestroy skips stopLoading.
     */
    var mWebViewTimerManually = false

    var mIsCacheClear = false
    /**
     * Set by processUrl whenever any plugin matches a URL. The next onResume reloads once and
     * clears it.
     */
    var mNeededToReloadOnResume = false
    var mUserClickListener: OnUserClickListener? = null
    /**
     * onDestroy stops it, so a run still queued after destruction does not call loadURL.
     */
    var mUrlLoadRunnable: UrlLoadingRunnable? = null
    /**
     * Assigned in initWebViewClient. onActivityResult reads it unconditionally, so that must have
     * run first.
     */
    lateinit var mWebChromeClient: BrowserCallback
    /**
     * One-shot Referer. The next GET through loadURL or postURL sends it as a header and then
     * clears it.
     */
    var mRefererUrl: String? = null
    /**
     * Order matters: processUrl and onActivityResult stop at the first plugin that reports the
     * event handled.
     */
    var mPlugInList: Vector<PluginBase> = Vector()
    /**
     * When false, onPause and onResume skip the WebView's own onPause and onResume.
     */
    var mCallingWebViewCycle = true
    /**
     * Bitmap snapshot that stands in the WebView's parent while the WebView is detached on KitKat
     * hosts.
     */
    var dummyWebViewImage: ImageView? = null
    /**
     * Set when the renderer crashes while paused; onResume then performs the reload.
     */
    private var isReloadForceForHiggs = false
    var mVideoCustomViewListener: OnVideoCustomViewListener? = null

    override fun onLoadResource(view: ExtendedWebView, url: String) {}

    override fun shouldInterceptRequest(view: ExtendedWebView, url: String): StreamResponse? {
        return null
    }

    override fun shouldOverrideUrlLoading(view: ExtendedWebView, url: String?): Boolean {
        return false
    }

    /**
     * SSL errors are logged and the request is always cancelled; no prompt is offered.
     */
    override fun onReceivedSslError(view: ExtendedWebView, handler: DialogResultHandler?, error: SslError?) {
        AppGlobals.logger.log("onReceivedSslError@" + view.hashCode() + " error:" + error)
        handler?.cancel()
    }

    override fun onReceivedError(view: ExtendedWebView, errorCode: Int, description: String?, failingUrl: String?) {
        val logger = AppGlobals.logger
        logger.log("onReceivedError@" + (mWebView?.hashCode()) + " - code:" + errorCode)

        // No dialog is built for a host that is already finishing.
        if (requireActivity().isFinishing) {
            Logger2.log("InappWebView", "Activity is already finished.")
            return
        }

        if (!isDetached && !isRemoving) {
            // On devices flagged by this DeviceModels check, errors get no blank page and no
            // dialog.
            if (DeviceModels.isNaverWebView()) {
                return
            }
            // Only the six codes listed in isNetworkError lead to a dialog; any other code is only
            // logged.
            if (isNetworkError(errorCode)) {
                if (!WebStorageMigrator.isMigrated()) {
                    // Before storage migration, the failing page is replaced with a blank one. For
                    // code -2 the URL becomes about:blank?nerror, and for -6 it is plain
                    // about:blank.
                    view.loadUrl("about:blank" + if (errorCode == -2) "?nerror" else "")
                }
                val builder = DialogManager.createNetworkErrorDialog(
                    activity,
                    mRetryListener,
                    errorCode,
                    description,
                    failingUrl
                )
                // The dialog factory may return null, in which case nothing is shown.
                builder?.show()
            }
        }
    }

    override fun onPageStarted(view: ExtendedWebView, url: String?, favicon: Bitmap?) { /* Nothing */
    }

    /**
     * On flagged devices, cookies are synced after each finished page.
     */
    override fun onPageFinished(view: ExtendedWebView, url: String?) {
        if (DeviceModels.isNaverWebView()) {
            CookieSyncManagerProxy.getInstance().sync()
        }
    }

    /**
     * Retry action for the network-error dialog. After migration it simply reloads. Before
     * migration it goes back one history step and reports a "network.retry" click, or finishes the
     * activity when there is no history. Any exception is printed and swallowed.
     */
    private var mRetryListener: DialogInterface.OnClickListener =
        DialogInterface.OnClickListener { dialog, which ->
            try {
                if (activity == null || isDetached || isRemoving) {
                    return@OnClickListener
                }
                if (requireActivity().isFinishing) {
                    return@OnClickListener
                }
                if (WebStorageMigrator.isMigrated()) {
                    mWebView!!.reload()
                } else {
                    mWebView?.let {
                        if (it.canGoBack()) {
                            it.goBack()
                            mUserClickListener?.onClick(it.getThis(), which, "network.retry")
                            return@OnClickListener
                        }
                    }

                    requireActivity().finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    /**
     * Registered only on flagged devices (see initWebViewClient). The reload runs at once while
     * resumed and is otherwise deferred to onResume through isReloadForceForHiggs. When another
     * app is in the foreground, the stored crash dump files are also deleted.
     */
    private val mRendererCrashListener = OnRendererCrashListener { _ ->
        val activity = activity

        mWebView?.let {
            if (activity != null) {
                if (!mActivityInPause) {
                    reloadForceForHiggs(it)
                } else {
                    isReloadForceForHiggs = true
                }

                if (AppStateMonitor.isOtherAppForeground(activity)) {
                    Logger2.log("InAppWebViewFragment", "background : true")
                    RendererCrashManager.deleteAll(RendererCrashManager.getDumpFileList(getActivity()))
                }
            }
        }
    }

    val webView: ExtendedWebView?
        get() = mWebView

    /**
     * Called once from onCreateView, after the layout exists, with the root view and the new
     * WebView.
     */
    open fun onCreatedWebViewLayout(parent: ViewGroup?, webView: ExtendedWebView?) { /* Nothing */
    }

    /**
     * Shows a toast, removes this fragment in a transaction, then triggers the activity's back
     * press.
     */
    private fun handleNoWebViewException(context: Context?, ex: Exception) {
        AppGlobals.logger.error("WebView create exception:" + ex.message, ex)
        Toast.makeText(context, R.string.webview_create_failed, Toast.LENGTH_SHORT).show()
        val fragmentManager: FragmentManager? = fragmentManager
        val activity = activity

        fragmentManager?.beginTransaction()?.remove(this)?.commit()

        activity?.onBackPressed()
    }

    /**
     * True only on KitKat, without the DeviceModels flag, and when the host activity's simple
     * class name is one of the two listed names.
     */
    private val isWebViewForKitkat: Boolean
        private get() {
            if (DeviceModels.isKitkat() && !DeviceModels.isNaverWebView()) {
                val activity = activity
                if (activity != null && ("SlideWindowActivity" == activity.javaClass.simpleName || "InAppBrowserActivity" == activity.javaClass.simpleName)) {
                    return true
                }
            }
            return false
        }

    /**
     * Skipped when timers are managed manually, when control is disabled, or when this fragment
     * holds no count. isLastRef is read before decreasing: with a count of 1 it becomes 0 and
     * timers pause, while with 3 it only drops to 2.
     */
    private fun pauseWebViewTimersIfResumed() {
        if (mWebViewTimerManually) {
            return
        }
        if (!sUseWebViewTimerControl) {
            return
        }
        if (mWebViewTimerResumed) {
            mWebViewTimerResumed = false
            WebViewTimers.timerStatus = WebViewTimers.TimerStatus.Controlled
            sUseWebViewTimerControl = true
            val isLastRef = InAppWebViewRefCount.refCount <= 1
            InAppWebViewRefCount.decreaseRef()
            if (isLastRef) {
                mWebView!!.pauseTimers()
            }
        }
    }

    /**
     * Plugins are scanned in list order. Any match flags a reload on resume. A matching plugin
     * with code 1006 stops the scan without processing, so the result stays false and the URL goes
     * on to normal loading. The buffer is only read.
     */
    private fun processUrl(url: StringBuffer): Boolean {
        val logger = AppGlobals.logger
        logger.log("processUrl@" + (mWebView?.hashCode()) + " - " + url)
        val iterator: Iterator<PluginBase> = mPlugInList.iterator()
        var pluginResult = false
        val urlString = url.toString()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.isMatchedURL(urlString)) {
                mNeededToReloadOnResume = true
                val plugInCode = next.getPlugInCode()
                if (plugInCode == 1006) {
                    break
                }
                pluginResult = next.processURL(mWebView, urlString, null)
                if (pluginResult) {
                    break
                }
            }
        }
        return pluginResult
    }

    /**
     * With a null WebView the pending flag stays set.
     */
    private fun reloadForceForHiggs(webView: ExtendedWebView?) {
        webView?.let {
            it.reload()
            isReloadForceForHiggs = false
        }
    }

    /**
     * Unlike the pause helper, each first resume per fragment both adds a count and resumes
     * timers, whatever the count was.
     */
    private fun resumeWebViewTimersIfPaused() {
        if (mWebViewTimerManually) {
            return
        }
        if (!sUseWebViewTimerControl) {
            return
        }
        if (!mWebViewTimerResumed) {
            mWebViewTimerResumed = true
            WebViewTimers.timerStatus = WebViewTimers.TimerStatus.Controlled
            sUseWebViewTimerControl = true
            InAppWebViewRefCount.increaseRef()
            mWebView!!.resumeTimers()
        }
    }

    /**
     * Draws the current parent into an RGB_565 bitmap of the same size and adds it as the parent's
     * last child. A zero width or height makes createBitmap throw, which is swallowed, leaving no
     * snapshot.
     */
    private fun webViewCaptureForKitkat(parent: ViewGroup) {
        try {
            val bitmap = Bitmap.createBitmap(parent.width, parent.height, Bitmap.Config.RGB_565)
            parent.draw(Canvas(bitmap))
            dummyWebViewImage = ImageView(activity)
            dummyWebViewImage?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

            dummyWebViewImage?.setImageBitmap(bitmap)
            dummyWebViewImage?.let { parent.addView(it) }
        } catch (e: Exception) {
            //ignore
        }
    }

    /**
     * Restores the live WebView on KitKat hosts. Only KitKat hosts with a WebView are affected;
     * errors are ignored.
     */
    fun attachWebView() {
        if (mWebView == null || !isWebViewForKitkat) {
            return
        }

        try {
            if (dummyWebViewImage != null) {
                // The snapshot's parent receives the WebView back, then the snapshot is dropped.
                val parent = dummyWebViewImage!!.parent as ViewGroup
                if (mWebView!!.parent == null) {
                    parent.addView(mWebView!!.getThis())
                }
                parent.removeView(dummyWebViewImage)
                dummyWebViewImage = null

                parent.invalidate()
            } else if (mLayoutCreater != null) {
                // With no snapshot, the WebView returns to the layout's body view if it has no
                // parent.
                if (mWebView!!.parent == null) {
                    val bodyView = mLayoutCreater!!.bodyView
                    bodyView.addView(mWebView!!.getThis())
                    mLayoutCreater!!.bodyView.invalidate()
                }
            }
        } catch (e: Exception) {
            //ignore
        }
    }

    /**
     * Covers the WebView with a snapshot. It is removed from its parent only while paused;
     * otherwise it stays under the image.
     */
    fun detachWebView() {
        if (mWebView == null || !isWebViewForKitkat) {
            return
        }
        val parent = mWebView!!.parent as ViewGroup

        webViewCaptureForKitkat(parent)

        if (mActivityInPause) {
            mWebView?.let { parent.removeView(it.getThis()) }
        }
    }

    /**
     * Requires mWebView to be set. The chrome client receives this fragment as its chooser
     * listener before being installed.
     */
    fun initWebViewClient() {
        mWebView!!.setWebViewClient(WebViewFactory.createWebViewClient(this))
        mWebChromeClient = WebViewFactory.createWebChromeClient(activity)
        mWebChromeClient.initChooseListener(this)
        mWebView!!.setWebChromeClient(mWebChromeClient)
        mWebView!!.setOnPageLoadingListener(this)

        if (DeviceModels.isNaverWebView()) {
            mWebView!!.setOnRendererCrashListener(mRendererCrashListener)
        }
    }

    /**
     * Pipeline: stop the current load, offer the URL to plugins, and for URIs the WebView cannot
     * load try the default and then the unknown launchers. If both launchers fail, the WebView
     * still loads the URL.
     */
    fun loadURL(url: String?) {
        val logger = AppGlobals.logger
        logger.log("loadURL @" + (mWebView?.hashCode()) + " - url:" + url)
        mWebView!!.stopLoading()
        val urlBuffer = StringBuffer(url)
        val isProcessing = processUrl(urlBuffer)
        if (!isProcessing) {
            if (!UriActionRunner.isLoadableUriByWebView(url)) {
                if (UriActionRunner.launchByDefaultUri(activity, url)) {
                    return
                }
                if (UriActionRunner.launchByUnknowUri(activity, url)) {
                    return
                }
            }
            // The Referer header is sent once and then cleared.
            if (mRefererUrl == null) {
                mWebView!!.loadUrl(urlBuffer.toString())
            } else {
                val headers: MutableMap<String, String> = HashMap()
                headers["Referer"] = mRefererUrl!!
                mWebView!!.loadUrl(urlBuffer.toString(), headers)
                mRefererUrl = null
            }
        }
    }

    /**
     * The chrome client always sees the result first; then plugins do until one returns true.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mWebChromeClient.activityResult(requestCode, resultCode, data)
        for (plugin in mPlugInList) {
            if (plugin.fireActivityResult(mWebView, requestCode, resultCode, data)) {
                break
            }
        }
    }

    /**
     * A showing custom video view is hidden first and consumes the key. Otherwise history goes
     * back one step. False tells the caller nothing was consumed.
     */
    fun onBackKeyPressed(): Boolean {
        AppGlobals.logger.log("onBackKeyPressed")

        mVideoCustomViewListener?.let {
            if (it.isShowing) {
                it.onHideCustomView()
                return true
            }
        }

        var result = true
        if (mWebView!!.canGoBack()) {
            mWebView!!.goBack()
        } else {
            result = false
        }

        return result
    }

    /**
     * Registration happens before super.onCreate; registering detaches the previous newest
     * fragment's WebView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (isWebViewForKitkat) {
            addWebViewFragment(this)
        }

        super.onCreate(savedInstanceState)
    }

    /**
     * Uses the container's context, falling back to the activity. If creation fails, this returns
     * no view after handleNoWebViewException. The timer is set before the clients, and the clients
     * are set before the layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = container?.context ?: activity

        mWebView = try {
            WebViewFactory.create(context)
        } catch (e: Exception) {
            handleNoWebViewException(context, e)
            return null
        }

        WebViewTimers.getInstance().setCurrentTimer(mWebView)
        initWebViewClient()
        mLayoutCreater = DefaultLayoutCreater()
        rootView = mLayoutCreater?.createView(context, mWebView, this)
        onCreatedWebViewLayout(rootView as ViewGroup?, mWebView)
        return rootView
    }

    /**
     * Order: cancel any pending URL run, tear down the WebView, drop the snapshot, unregister so
     * the previous fragment reattaches, then finish plugins.
     */
    override fun onDestroy() {
        mUrlLoadRunnable?.stop()

        mWebView?.apply {
            if (!mWebViewTimerManually) {
                stopLoading()
            }
            removeFromParent()
            if (WebViewTimers.getInstance().isEnabled()) {
                WebViewTimers.getInstance().removeTimer(mWebView)
            }
            if (mIsCacheClear) {
                clearCache(false)
            }
            destroy()
            WebViewTimers.getInstance().setCurrentTimer(null)
            mWebView = null
        }

        dummyWebViewImage?.let {
            val vg = it.parent as ViewGroup
            vg.removeView(dummyWebViewImage)
            dummyWebViewImage = null
        }

        if (isWebViewForKitkat) {
            deleteWebViewFragment(this)
        }

        for (plugin in mPlugInList) {
            plugin.finish()
        }

        super.onDestroy()
    }

    /**
     * Memory is freed only while resumed.
     */
    override fun onLowMemory() {
        if (mWebView != null && isResumed) {
            mWebView!!.freeMemory()
        }

        super.onLowMemory()
    }

    /**
     * Hides any custom view and marks the pause before pausing timers and the WebView.
     */
    override fun onPause() {
        mWebView!!.onHideCustomView()
        mActivityInPause = true
        if (WebViewTimers.getInstance().isEnabled()) {
            WebViewTimers.getInstance().getTimerCount()
        } else {
            pauseWebViewTimersIfResumed()
        }

        if (mCallingWebViewCycle) {
            mWebView!!.onPause()
        }

        super.onPause()
    }

    /**
     * Mirrors onPause: the WebView resumes before its timers. Any plugin-requested reload and any
     * deferred crash reload then run.
     */
    override fun onResume() {
        super.onResume()
        if (mCallingWebViewCycle) {
            mWebView!!.onResume()
        }
        mActivityInPause = false
        if (WebViewTimers.getInstance().isEnabled()) {
            WebViewTimers.getInstance().resume(mWebView)
        } else {
            resumeWebViewTimersIfPaused()
        }
        if (mNeededToReloadOnResume) {
            mWebView!!.reload()
            mNeededToReloadOnResume = false
        }
        if (DeviceModels.isNaverWebView() && isReloadForceForHiggs) {
            reloadForceForHiggs(mWebView)
        }
    }

    /**
     * Same pipeline as loadURL. A POST is sent only when both url and postData are non-empty, with
     * the body as UTF-8 bytes. A POST does not consume mRefererUrl.
     */
    fun postURL(url: String?, postData: String) {
        val logger = AppGlobals.logger
        logger.log("postURL@" + (mWebView?.hashCode() ?: 0) + " - url:" + url)
        mWebView!!.stopLoading()
        val urlBuffer = StringBuffer(url)
        val isProcessing = processUrl(urlBuffer)
        if (!isProcessing) {
            if (!UriActionRunner.isLoadableUriByWebView(url)) {
                if (UriActionRunner.launchByDefaultUri(activity, url)) {
                    return
                }
                if (UriActionRunner.launchByUnknowUri(activity, url)) {
                    return
                }
            }
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(postData)) {
                if (mRefererUrl == null) {
                    mWebView!!.loadUrl(urlBuffer.toString())
                } else {
                    val headers: MutableMap<String, String> = HashMap()
                    headers["Referer"] = mRefererUrl!!
                    mWebView!!.loadUrl(urlBuffer.toString(), headers)
                    mRefererUrl = null
                }
            } else {
                mWebView!!.postUrl(url, postData.toByteArray())
            }
        }
    }

    /**
     * Before the WebView exists, only the field is set.
     */
    fun setVideoCustomViewListener(listener: OnVideoCustomViewListener?) {
        mVideoCustomViewListener = listener
        mWebView?.let { it.setOnVideoCustomViewListener(listener) }
    }

    /**
     * Cancellable URL load. stop only prevents runs that have not started.
     */
    inner class UrlLoadingRunnable(var mUrl: String) : Runnable {
        var mRun = true
        override fun run() {
            if (mRun) {
                loadURL(mUrl)
            }
        }

        fun stop() {
            mRun = false
        }
    }

    override fun getBodyView(root: View, webView: ExtendedWebView): View? {
        return null
    }

    /**
     * Asks for the Inherit bottom-navigation mode.
     */
    override val bottomNavigationMenuState: BottomNavigationMenuState
        get() = BottomNavigationMenuState(BottomNavigationMenuType.Inherit)

    override fun getHeadView(root: View): View? {
        return null
    }

    override fun getLeftButton(): View? {
        return null
    }

    override fun getOverayHeadView(): View? {
        return null
    }

    override fun getOverayTailView(): View? {
        return null
    }

    override fun getRightButton(): View? {
        return null
    }

    override fun getTailView(root: View): View? {
        return null
    }

    /**
     * Plugin host bridge; the results come back through onActivityResult.
     */
    override fun startActivityForResultOnFr(intent: Intent, requestCode: Int) {
        startActivityForResult(intent, requestCode)
    }

    override fun getParentActivity(): Activity {
        return requireActivity()
    }

    val isVideoCustomViewShowing: Boolean
        get() = mVideoCustomViewListener?.let {
            it.isShowing
        } ?: false

    companion object {
        const val TAG = "InAppWebViewFragment"

        /**
         * Used as a stack: the last element is the newest fragment, whose WebView stays attached.
         */
        var webviewFragments = ArrayList<InAppWebViewFragment>()

        var sUseWebViewTimerControl = true

        /**
         * Duplicates are ignored; otherwise the current top is detached before the new fragment is
         * pushed.
         */
        fun addWebViewFragment(fr: InAppWebViewFragment) {
            if (!webviewFragments.contains(fr)) {
                detachWebViewInFragment()

                webviewFragments.add(fr)
            }
        }

        fun attachWebViewInFragment() {
            var idx = webviewFragments.size
            if (idx > 0) {
                webviewFragments[--idx].attachWebView()
            }
        }

        /**
         * Reattaches whichever fragment is then last, even when the removed one was not on top.
         */
        fun deleteWebViewFragment(fragment: InAppWebViewFragment) {
            if (webviewFragments.contains(fragment)) {
                webviewFragments.remove(fragment)

                attachWebViewInFragment()
            }
        }

        fun detachWebViewInFragment() {
            var idx = webviewFragments.size
            if (idx > 0) {
                webviewFragments[--idx].detachWebView()
            }
        }

        /**
         * Once a helper has set the status to Controlled, disabling is refused with a log entry.
         * Enabling is always accepted.
         */
        fun enableWebViewTimerControl(needControl: Boolean) {
            if (!needControl && WebViewTimers.timerStatus === WebViewTimers.TimerStatus.Controlled) {
                Log.e(
                    "WebViewTimerControll",
                    "WebView has been controlled already. You can't disable webview timer control."
                )
                return
            }
            sUseWebViewTimerControl = needControl
        }

        /**
         * The six codes treated as network errors by onReceivedError.
         */
        fun isNetworkError(errorCode: Int): Boolean {
            return errorCode == -6
                    || errorCode == -12
                    || errorCode == -14
                    || errorCode == -10
                    || errorCode == -8
                    || errorCode == -2
        }
    }
}
