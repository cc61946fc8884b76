package com.navercorp.vlogcommon.config

/**
 * Signs vlog API urls for the gateway of a server phase. The signing keys are secrets of the
 * vendor's build that nothing in this program holds, so a url goes out as it is, unsigned.
 */
object VlogHmac {
    fun getEncryptUrl(phase: VlogServerPhase, url: String): String = url
}
