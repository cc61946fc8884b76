/*
 * Another no-op zero-argument action; invoking it has no effect.
 */
package co.valmetro.evlera.common.ui.compose.media

object PackagePurchaseCardEmptyAction4 : Function0<Unit> {
    override fun invoke() {
    }
}
