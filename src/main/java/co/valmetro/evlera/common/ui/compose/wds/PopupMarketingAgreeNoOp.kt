/*
 * Provides one shared callback object whose invoke does nothing.
 */
package co.valmetro.evlera.common.ui.compose.wds

/** No-op 콜백. */
internal object PopupMarketingAgreeNoOp : () -> Unit {
  override fun invoke() {}
}
