/*
 * Accepts any JoinEvent and ignores it: invoke goes to acceptEvent, whose body is empty.
 */
package co.valmetro.tv.evlera.ui.exception.join

@Suppress("unused")
internal object WTvCommunityJoinScreenPreviewEventHandler : (JoinEvent) -> Unit {
    override fun invoke(event: JoinEvent) {
        acceptEvent(event)
    }

    fun acceptEvent(@Suppress("unused") event: JoinEvent) {
        // no-ops
    }
}
