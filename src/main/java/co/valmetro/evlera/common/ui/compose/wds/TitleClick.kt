package co.valmetro.evlera.common.ui.compose.wds

/** LambdaClass: 다른 함수에 전달되는 익명 함수 */
internal class TitleClick(
    private val onClick: Function0<Unit>?
) : Function0<Unit> {
    override fun invoke() {
        // A null onClick makes the title click a no-op.
        onClick?.invoke()
    }
}
