/*
 * Logs the end of the language-set config step; the value is ignored.
 */
package co.valmetro.evlera.base.android.manager

internal fun InitManager.logLanguageSetConfigDone(value: Boolean) =
    logTrace(InitManager.Step.LANGUAGE_SET_CONFIG, "initAuthorLanguageManager end...")
