package com.naver.chatting.library.model

import org.json.JSONObject
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Property names differ from their keys: channelKey is bound to channelId and updateYmdt to
 * updateTime. content and chatMessage may be omitted.
 */
class BlindMessageInfo(
    /** 채널 key */
    @field:SerializedName("channelId") val channelKey: ChannelKey,
    /** 메시지 번호 */
    @field:SerializedName("messageNo") val messageNo: Int,
    /** 블라인드 처리 된 시간 */
    @field:SerializedName("updateTime") val updateYmdt: Date?,
    /** 블라인드 타입 */
    @field:SerializedName("blindType") val blindType: BlindType,
    /** JSONObject */
    @field:SerializedName("extras") val extras: JSONObject?,
    /** 서버 기본 메시지 */
    @field:SerializedName("content")
    val content: String = "",
    @field:SerializedName("message")
    val chatMessage: ChatMessage? = null)
