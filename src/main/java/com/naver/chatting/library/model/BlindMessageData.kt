package com.naver.chatting.library.model

import com.google.gson.annotations.SerializedName
/**
 * 블라인드 처리 된 메시지 정보를 담는 클래스
 */
class BlindMessageData(
    /** 블라인드 처리 메시지 목록 업데이트 시간 */
    @field:SerializedName("blindMessageUpdateTime") val blindMessageUpdateTime: Long,
    /** 블라인드 처리 된 메시지 목록 */
    @field:SerializedName("blindMessageList") val blindMessageInfoList: List<BlindMessageInfo>?)
