/*
 * Process-wide holder of the app, API and statistics configs, which are built from delegates
 * supplied by the host, plus a local broadcast announcing a change in user info.
 */
package com.navercorp.vlogviewer

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.navercorp.vlogviewer.config.VlogViewerApiConfig
import com.navercorp.vlogviewer.config.VlogViewerApiConfigDelegate
import com.navercorp.vlogviewer.config.VlogViewerAppConfig
import com.navercorp.vlogviewer.config.VlogViewerAppConfigDelegate
import com.navercorp.vlogviewer.config.VlogViewerStatisticsConfig
import com.navercorp.vlogviewer.config.VlogViewerStatisticsConfigDelegate

object VlogViewer {
    /**
     * Reading any of these before initConfig throws UninitializedPropertyAccessException.
     */
    lateinit var appConfig: VlogViewerAppConfig
    lateinit var apiConfig: VlogViewerApiConfig
    lateinit var statisticsConfig: VlogViewerStatisticsConfig

    @JvmStatic
    fun initConfig(
        appConfigDelegate: VlogViewerAppConfigDelegate,
        apiConfigDelegate: VlogViewerApiConfigDelegate,
        statisticsConfigDelegate: VlogViewerStatisticsConfigDelegate? = null
    ) {
        apiConfig = VlogViewerApiConfig(delegate = apiConfigDelegate)
        appConfig = VlogViewerAppConfig(delegate = appConfigDelegate)
        // The statistics delegate may be null and is passed to the config as given.
        statisticsConfig = VlogViewerStatisticsConfig(delegate = statisticsConfigDelegate)
    }

    @JvmStatic
    fun notifyUserInfoChanged(context: Context) {
        // LocalBroadcastManager delivers only within this process, to receivers registered for
        // this action, and the extra userInfoChanged is always true.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
            Intent("com.navercorp.vlogcommon.broadcast").apply {
                putExtra("userInfoChanged", true)
            }
        )
    }
}
