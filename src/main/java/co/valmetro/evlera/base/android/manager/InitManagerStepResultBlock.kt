/*
 * Binds a step into a suspend callback that records its Boolean result through setStepResult.
 */
package co.valmetro.evlera.base.android.manager

internal fun InitManager.stepResultBlock(step: InitManager.Step): suspend (Boolean) -> Unit {
    return { flag -> this.setStepResult(flag, step) }
}
