/*
 * Wraps an optional callback as a no-argument function; a null callback does nothing.
 */
package co.valmetro.evlera.common.ui.compose.wds

/* compiled from: WDSPopup.kt */
internal class BottomButtonColumnAction2(
    val firstButtonAction: Function0<Unit>?,
) : Function0<Unit> {
    override fun invoke() {
        firstButtonAction?.invoke()
    }
}
