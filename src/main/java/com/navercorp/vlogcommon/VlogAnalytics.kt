/*
 * A singleton that forwards analytics calls to two optional senders, each registered by one of the
 * overloaded init methods; calls made before a sender is registered are silently dropped.
 */
package com.navercorp.vlogcommon

import android.app.Activity

object VlogAnalytics {
    private var nClickSender: VlogNClickCodeSender? = null
    private var fireBaseSender: VlogFireBaseSender? = null

    @JvmStatic
    fun init(sender: VlogNClickCodeSender) {
        nClickSender = sender
    }

    fun sendClick(code1: String, vararg addCode: String) {
        // The codes are joined with no separator, so sendClick("a", "b", "c") sends "abc".
        var nClickCode = code1
        addCode.forEach {
            nClickCode += it
        }
        nClickSender?.sendNClickCode(nClickCode)
    }

    @JvmStatic
    fun init(fireBaseSender: VlogFireBaseSender) {
        this.fireBaseSender = fireBaseSender
    }

    fun sendFirebaseScreen(activity: Activity, screen: String) {
        fireBaseSender?.sendFireBaseSendScreen(activity, screen)
    }

    fun sendFirebaseCode(action: String, screen: String, code: String) {
        fireBaseSender?.sendFireBaseSendCode(action, screen, code)
    }
}
