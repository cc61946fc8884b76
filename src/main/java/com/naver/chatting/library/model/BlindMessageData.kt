package com.naver.chatting.library.model

import pp.c_2

/**
 * 블라인드 처리 된 메시지 정보를 담는 클래스
 */
class BlindMessageData(
    /** 블라인드 처리 메시지 목록 업데이트 시간 */
    @field:c_2("blindMessageUpdateTime") val blindMessageUpdateTime: Long,
    /** 블라인드 처리 된 메시지 목록 */
    @field:c_2("blindMessageList") val blindMessageInfoList: List<BlindMessageInfo>?)
