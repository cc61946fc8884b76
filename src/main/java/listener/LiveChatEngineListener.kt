/*
 * Declares the callbacks a live chat engine sends to its listener about the joined channel:
 * connection and session outcomes, arriving, sent, changed and forced messages, moderation (kicks,
 * blocks, blinded messages, penalties) and the channel's state (closed, disabled, notice). The
 * interface holds no state; each callback carries the chat library's model types.
 */
package listener

import com.naver.chatting.library.common.SCErrorCode
import com.naver.chatting.library.model.AuthType
import com.naver.chatting.library.model.BlockType
import com.naver.chatting.library.model.LiveBlindMessageInfo
import com.naver.chatting.library.model.LiveChatMessage
import com.naver.chatting.library.model.LiveNotice
import com.naver.chatting.library.model.LiveUpdateMessageData
import com.naver.chatting.library.model.PenaltyType
import com.naver.chatting.library.model.UserKey
import org.json.JSONObject

/**
 * Told by the live chat engine what happens in the joined channel.
 */
interface LiveChatEngineListener {
    fun onConnectionFail(error: Int)
    fun onSessionFail(errorCode: SCErrorCode, errorBody: JSONObject, fromAuth: Boolean)
    fun onSessionSuccess(authType: AuthType)
    fun onReceiveCustomEvent(event: Map<String, Any>)
    /**
     * Takes a list, so one call can report several kicked users.
     */
    fun onKickUser(kickedUserNoList: List<UserKey>)
    fun onBlockUser(memberKey: String, blockType: BlockType)
    fun onReceiveBlindMessageInfo(blindMessageInfo: LiveBlindMessageInfo)
    fun onCloseLive()
    fun onMessageChanged(liveChatMessage: LiveUpdateMessageData)
    /**
     * Messages arrive as a list, possibly several in one call.
     */
    fun onMessagesArrived(liveChatMessageList: List<LiveChatMessage>)
    fun onPenalty(userKey: UserKey, penaltyType: PenaltyType, extraData: JSONObject)
    fun onMessageSendSuccess(returnedMessage: LiveChatMessage)
    fun onLiveForceMessages(liveChatMessageList: List<LiveChatMessage>)
    fun onReceiveLeaveMeMessage()
    fun onLiveChannelDisabled(isDisabled: Boolean)
    /**
     * The notice is nullable, so a call may come without a notice object and an implementer must
     * handle null.
     */
    fun onNotice(notice: LiveNotice?, isOnNotice: Boolean)
}
