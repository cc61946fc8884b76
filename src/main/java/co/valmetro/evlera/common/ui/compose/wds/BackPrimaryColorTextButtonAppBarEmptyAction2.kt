/*
 * Singleton callback with an empty body: invoking it does nothing.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal object BackPrimaryColorTextButtonAppBarEmptyAction2 : () -> Unit {
    override fun invoke() {
    }
}
