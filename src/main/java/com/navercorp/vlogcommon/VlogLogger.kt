/*
 * The per-level logging contract that VlogLog calls on each registered logger; error defaults its
 * throwable to null.
 */
package com.navercorp.vlogcommon

interface VlogLogger {

    fun debug(errorCode: String, message: String)

    fun info(errorCode: String, message: String)

    fun warn(errorCode: String, message: String)

    fun error(errorCode: String, message: String, e: Throwable? = null)

    fun fatal(errorCode: String, message: String)
}
