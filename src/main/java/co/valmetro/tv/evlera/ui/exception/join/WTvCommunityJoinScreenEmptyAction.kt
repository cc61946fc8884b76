/*
 * Takes no arguments, does nothing and returns Unit when invoked.
 */
package co.valmetro.tv.evlera.ui.exception.join

@Suppress("unused")
internal object WTvCommunityJoinScreenEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
