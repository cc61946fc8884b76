/*
 * Stores each emitted member as the view model's profile and ends loading; the first emission
 * while chat isn't started also initializes the chat repository.
 */
package co.valmetro.evlera.ui.livechat

import co.valmetro.evlera.base.model.community.member.Member
import kotlinx.coroutines.flow.FlowCollector

internal class MemberCollector(
    private val vm: LiveChatViewModel
) : FlowCollector<Member> {

    override suspend fun emit(value: Member) = with(vm) {
        myProfile = value
        setMyProfileLoading(false)
        // Once started is set, later emissions only update the profile.
        if (!isLiveChatStarted) {
            chatRepository.initialize(myProfile.memberId, authManager.accessToken, chatId)
            setLiveChatStarted()
        }
    }
}
