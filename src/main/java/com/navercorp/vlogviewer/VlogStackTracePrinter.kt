/*
 * Function object that prints the stack trace of any Throwable, usable wherever a (Throwable) ->
 * Unit handler is expected.
 */
package com.navercorp.vlogviewer

internal object VlogStackTracePrinter: (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
