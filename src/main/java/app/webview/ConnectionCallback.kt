package app.webview

import androidx.browser.customtabs.CustomTabsClient

/** Told when the Custom Tabs service connects or disconnects (WeakServiceConnection calls it). */
interface ConnectionCallback {
    fun onConnected(client: CustomTabsClient)

    fun onDisconnected()
}
