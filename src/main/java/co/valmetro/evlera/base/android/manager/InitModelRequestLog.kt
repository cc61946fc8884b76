/*
 * Writes a trace message for the init-model request under the INIT_MODEL step.
 */
package co.valmetro.evlera.base.android.manager

internal fun InitManager.logInitModelRequest() =
    logTrace(InitManager.Step.INIT_MODEL, " request init model...")
