package com.naver.chatting.library.model

import org.json.JSONObject
import pp.c_2
import java.util.Date

/**
 * Property names differ from their keys: channelKey is bound to channelId and updateYmdt to
 * updateTime. content and chatMessage may be omitted.
 */
class BlindMessageInfo(
    /** 채널 key */
    @field:c_2("channelId") val channelKey: ChannelKey,
    /** 메시지 번호 */
    @field:c_2("messageNo") val messageNo: Int,
    /** 블라인드 처리 된 시간 */
    @field:c_2("updateTime") val updateYmdt: Date?,
    /** 블라인드 타입 */
    @field:c_2("blindType") val blindType: BlindType,
    /** JSONObject */
    @field:c_2("extras") val extras: JSONObject?,
    /** 서버 기본 메시지 */
    @field:c_2("content")
    val content: String = "",
    @field:c_2("message")
    val chatMessage: ChatMessage? = null)
