/*
 * Logs the init-model result by appending the boolean to the request message.
 */
package co.valmetro.evlera.base.android.manager

internal fun InitManager.logInitModelResult(value: Boolean) =
    logTrace(InitManager.Step.INIT_MODEL, " request init model...${value}")
