package co.valmetro.evlera.common.ui.compose.wds

/** LambdaClass: 다른 함수에 전달되는 익명 함수 */
internal class ActionSlotInvoker(
    private val slot: WDSNavigation.ActionSlot?
) : Function0<Unit> {
    override fun invoke() {
        // Does nothing when the slot or its action is null.
        slot?.action?.invoke()
    }
}
