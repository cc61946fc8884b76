/*
 * Receives the concatenated click code built by VlogAnalytics.sendClick.
 */
package com.navercorp.vlogcommon

interface VlogNClickCodeSender {
    fun sendNClickCode(code: String)
}
