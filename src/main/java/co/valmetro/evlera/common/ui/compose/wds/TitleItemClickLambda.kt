/*
 * Forwards each invocation to the onClick callback it was built with.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal class TitleItemClickLambda(private val onClick: () -> Unit) : Function0<Unit> {
    override fun invoke() = onClick()
}
