/*
 * A shared Function0 whose invoke does nothing, usable as an empty callback.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal object TitleItemNoopLambda : Function0<Unit> {
    override fun invoke() {}
}
