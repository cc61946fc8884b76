/*
 * The contract that VlogAnalytics forwards to; its screen and code arguments arrive here as item
 * and contentType.
 */
package com.navercorp.vlogcommon

import android.app.Activity

interface VlogFireBaseSender {
    fun sendFireBaseSendScreen(activity: Activity, screen: String)
    fun sendFireBaseSendCode(action: String, item: String, contentType: String)
}
