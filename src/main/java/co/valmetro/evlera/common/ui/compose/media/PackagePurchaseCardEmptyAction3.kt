/*
 * A no-op zero-argument action that ignores its call and returns Unit.
 */
package co.valmetro.evlera.common.ui.compose.media

object PackagePurchaseCardEmptyAction3 : Function0<Unit> {
    override fun invoke() {
    }
}
