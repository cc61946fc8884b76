/*
 * Delegates to initModelFlow, so callers receive its UiResult flow unchanged.
 */
package co.valmetro.evlera.base.android.manager

internal fun InitManager.requestInitFlow() = initModelFlow()
