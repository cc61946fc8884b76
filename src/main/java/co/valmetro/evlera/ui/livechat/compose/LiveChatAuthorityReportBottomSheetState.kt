/*
 * Immutable state that pairs an optional chat message and authority report with a show flag,
 * exposing the private constructor fields read-only through chatMessage, report and isEnabled.
 */
package co.valmetro.evlera.ui.livechat.compose

import co.valmetro.evlera.base.model.response.errorbody.SpecialAuthorityReport
import co.valmetro.evlera.common.ui.compose.wds.Enableable
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatMessage

data class LiveChatAuthorityReportBottomSheetState(
    private val message: EvleraLiveChatMessage? = null,
    private val authorityReport: SpecialAuthorityReport? = null,
    private val show: Boolean = false,
) : Enableable {
    /**
     * Depends only on show, so a shown sheet can still carry a null message or report.
     */
    override fun isEnabled(): Boolean = show

    val chatMessage: EvleraLiveChatMessage?
        get() = message

    /**
     * 신고 정보
     */
    val report: SpecialAuthorityReport?
        get() = authorityReport
}
