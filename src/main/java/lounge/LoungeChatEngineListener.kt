/*
 * Declares the callbacks a lounge chat engine sends to its listener about the joined lounge:
 * session success and request errors, arriving, sent, updated and forced messages, moderation
 * (blinded messages, blocks, kicks, penalties) and the lounge's state (closed, disabled, notice).
 * The interface holds no state; each callback carries the chat library's lounge model types.
 */
package lounge

import com.naver.chatting.library.common.SCErrorCode
import com.naver.chatting.library.model.AuthType
import com.naver.chatting.library.model.BlockType
import com.naver.chatting.library.model.LoungeBlindMessageInfo
import com.naver.chatting.library.model.LoungeChatMessage
import com.naver.chatting.library.model.LoungeNotice
import com.naver.chatting.library.model.LoungeUpdateMessageData
import com.naver.chatting.library.model.PenaltyType
import com.naver.chatting.library.model.UserKey
import org.json.JSONObject

/**
 * Told by the lounge chat engine what happens in the joined lounge.
 */
interface LoungeChatEngineListener {
    fun onLoadStarted(error: Int)
    fun onSessionSuccess(authType: AuthType)
    fun onRequestError(errorCode: SCErrorCode, errorBody: JSONObject, fromAuth: Boolean)
    fun onLoungeMessagesArrived(loungeChatMessageList: List<LoungeChatMessage>)
    fun onLoungeSendSuccess(returnedMessage: LoungeChatMessage)
    fun onCustomEvent(event: Map<String, Any>)
    fun onLoungeBlindEvent(blindMessageInfo: LoungeBlindMessageInfo)
    fun onLoungeBlockUser(memberKey: String, blockType: BlockType)
    fun onLoungeKickUser(kickedUserNoList: List<UserKey>)
    /**
     * The notice is nullable, so an implementer must handle a call without a notice object.
     */
    fun onLoungeNoticeEvent(notice: LoungeNotice?, isOnNotice: Boolean)
    fun onCloseLounge()
    fun onLoungeUpdateMessageEvent(loungeUpdateMessageData: LoungeUpdateMessageData)
    fun onLoungeChannelDisabled(isDisabled: Boolean)
    fun onLoungeForceMessages(loungeChatMessageList: List<LoungeChatMessage>)
    fun onLeaveMe()
    /**
     * extraData is a plain JSONObject; reading its fields is left to the implementer.
     */
    fun onPenalty(userKey: UserKey, penaltyType: PenaltyType, extraData: JSONObject)
}
