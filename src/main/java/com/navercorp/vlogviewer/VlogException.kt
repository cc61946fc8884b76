/*
 * Base runtime exception that carries how the user is notified, plus an optional resource id and
 * message.
 */
package com.navercorp.vlogviewer

open class VlogException(
    val notiType: VlogErrorNotiType, val resId: Int? = null, val errorMsg: String? = null
) : RuntimeException()
