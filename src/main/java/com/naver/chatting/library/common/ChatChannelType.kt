package com.naver.chatting.library.common

/**
 * 채널의 규모를 나타냅니다.
 * 채널은 최대 채널 인원에 따라 3개의 타입으로 구분 됩니다.
 * ```
 * - SMALL
 * - MEDIUM
 * - LARGE
 * ```

 * 각 타입 별 허용 채널 인원은 아래와 같습니다.
 * ```
 * SMALL : 0 ~ 99명
 * MEDIUM : 100 ~ 499명
 * LARGE : 500명 이상
 * ```
 */
internal enum class ChatChannelType(var memberLimit: Int, var ackInterval: Int) {

    SMALL(100, 500),
    MEDIUM(500, 1000),
    LARGE(1000, 1500);

    companion object {
        /**
         * Relies on ascending limits in declaration order. 99 gives SMALL, 100 gives MEDIUM, 500
         * gives LARGE, and 1000 or more falls through to LARGE.
         */
        fun forMemberCount(count: Int): ChatChannelType {
            for (type in values()) {
                if (count < type.memberLimit) {
                    return type
                }
            }
            return LARGE
        }
    }
}
