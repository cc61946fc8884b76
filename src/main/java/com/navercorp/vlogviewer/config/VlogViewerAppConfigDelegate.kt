/*
 * Callbacks that VlogViewerAppConfig forwards to: adult verification, and a suspending user-info
 * fetch that may return null.
 */
package com.navercorp.vlogviewer.config

import android.content.Context

import com.navercorp.vlogcommon.data.VlogUserInfo

interface VlogViewerAppConfigDelegate {
    fun requestAdultVerification(context: Context)
    suspend fun fetchUserInfo(): VlogUserInfo?
}
