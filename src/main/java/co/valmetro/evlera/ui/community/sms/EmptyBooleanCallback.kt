/*
 * A single shared Boolean listener that discards every value it receives.
 */
package co.valmetro.evlera.ui.community.sms

private object EmptyBooleanCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // no-op
    }
}
