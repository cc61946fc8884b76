/*
 * Chooses a browser that offers Custom Tabs and keeps a bound connection to it, so pages can open
 * in a prewarmed session. connect binds through a WeakServiceConnection, whose callbacks fill or
 * clear client. getOrCreateSession creates one session from that client on first use and reuses
 * it. disconnect unbinds and resets client, session and the connection together, and does nothing
 * if called before connect or called twice.
 */
package app.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession

class CustomTabHelper : ConnectionCallback {
    private var serviceConnection: CustomTabsServiceConnection? = null

    private var client: CustomTabsClient? = null
    private var session: CustomTabsSession? = null

    override fun onConnected(client: CustomTabsClient) {
        this.client = client
        // Passing 0 sets no flags, and warmup asks the browser to start up ahead of the first
        // launch.
        this.client?.warmup(0)
    }

    override fun onDisconnected() {
        // The session came from the lost client, so the two are dropped together.
        client = null
        session = null
    }

    private fun isPackageInstalled(
        packageName: String,
        packageManager: PackageManager,
    ): Boolean {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, so the
        // exception itself is the negative answer.
        return try {
            // Android 13 takes PackageInfoFlags instead of an int, and 0 requests nothing extra in
            // both branches.
            if (SDK_INT >= TIRAMISU) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                packageManager.getPackageInfo(packageName, 0)
            }
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    // Browsers that handle http links and also provide a Custom Tabs service.
    private fun Context.queryCustomTabApps(): ArrayList<ResolveInfo> {
        val pm = packageManager
        val activityIntent = Intent()
            .setAction(ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.fromParts("http", "", null))
        val resolvedActivityList = if (SDK_INT >= TIRAMISU) {
            pm.queryIntentActivities(activityIntent, PackageManager.ResolveInfoFlags.of(0))
        } else {
            pm.queryIntentActivities(activityIntent, 0)
        }
        val customTabApps = java.util.ArrayList<ResolveInfo>()
        for (info in resolvedActivityList) {
            val serviceIntent = Intent()
            serviceIntent.action = ACTION_CUSTOM_TABS_CONNECTION
            serviceIntent.setPackage(info.activityInfo.packageName)
            val isSupported = if (SDK_INT >= TIRAMISU) {
                pm.resolveService(serviceIntent, PackageManager.ResolveInfoFlags.of(0))
            } else {
                pm.resolveService(serviceIntent, 0)
            }
            // resolveService returns null when that package has no Custom Tabs service, so that
            // browser is left out.
            if (isSupported != null) {
                customTabApps.add(info)
            }
        }
        return customTabApps
    }

    fun getOrCreateSession(): CustomTabsSession? {
        // Without a client any session is stale. Otherwise a session is created once and reused,
        // so two calls after onConnected return the same object.
        if (client == null) {
            session = null
        } else if (session == null) {
            session = client?.newSession(null)
        }
        return session
    }

    fun findBrowserPackage(activity: Activity): String {
        val pm = activity.packageManager
        // Chrome wins whenever it is installed, ahead of any other Custom Tabs browser.
        val supportsCustomTabs = isPackageInstalled(CHROME_PACKAGE, pm)
        val packageName: String? = if (supportsCustomTabs) {
            CHROME_PACKAGE
        } else {
            val customTabApps = activity.queryCustomTabApps()
            if (customTabApps.isNotEmpty()) customTabApps.first().activityInfo?.packageName else null
        }
        // If there is no Chrome and no supporting browser, this is an empty string, which connect
        // treats as nothing to bind.
        return packageName.orEmpty()
    }

    fun connect(activity: Activity) {
        val packageName = findBrowserPackage(activity)
        if (packageName.isEmpty()) return
        // The weak wrapper keeps the bound service from holding this helper alive, and storing it
        // lets disconnect unbind it later.
        serviceConnection = WeakServiceConnection(this).also {
            CustomTabsClient.bindCustomTabsService(activity, CHROME_PACKAGE, it)
        }
    }

    fun disconnect(activity: Activity) {
        val connection = serviceConnection ?: return
        activity.unbindService(connection)
        client = null
        session = null
        serviceConnection = null
    }

    companion object {
        const val CHROME_PACKAGE = "com.android.chrome"
    }
}
