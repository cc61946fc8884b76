/*
 * Wraps a no-argument lambda so that invoking this object just runs it.
 */
package co.valmetro.evlera.ui.community.sms

private class DelegatingCallback(
    private val callback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        callback()
    }

}
