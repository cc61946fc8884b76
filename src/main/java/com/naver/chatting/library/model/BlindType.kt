package com.naver.chatting.library.model

/**
 * Constant order defines ordinal(), so new values belong at the end if ordinals are ever stored.
 */
enum class BlindType {
    /** 유저들에게 보일 때 메시지를 보여주지 않음 */
    HIDDEN,

    /** 유저들에게 메시지는 보여지고 "블라인드된 메시지입니다."와 같은 메시지만 보여줌 */
    BLIND,

    /** blind 취소 */
    CANCEL,

    /** 채팅제거, blind message reclaim */
    RECLAIM,
    FILTERED
}
