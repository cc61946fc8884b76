/*
 * Singleton no-argument callback; calling invoke has no effect at all.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal object WDSNavigationCloseSubTextAppBar2 : Function0<Unit> {
    override fun invoke() {}
}
