/*
 * Forwards Custom Tabs service connect and disconnect events to a ConnectionCallback without
 * keeping that callback reachable, so a callback that has been collected simply receives nothing.
 */
package app.webview

import android.content.ComponentName
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import java.lang.ref.WeakReference

class WeakServiceConnection(
    connectionCallback: ConnectionCallback,
) : CustomTabsServiceConnection() {

    /**
     * Held weakly, so get() returns null once the callback is garbage collected.
     */
    private val callback: WeakReference<ConnectionCallback> = WeakReference(connectionCallback)

    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        callback.get()?.onConnected(client)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        callback.get()?.onDisconnected()
    }
}
