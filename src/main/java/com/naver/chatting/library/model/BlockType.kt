package com.naver.chatting.library.model

enum class BlockType {
    NONE,
    /**
     * 제제된 유저가 채팅방을 보면서 채팅 메시지를 보낼 수 없습니다
     */
    CHAT,
    /**
     * 제제된 유저가 채팅방을 볼 수 없습니다
     */
    PAGE,
    /**
     * 제제된 유저는 채팅방에 들어올 수 없습니다.
     */
    KICK;

    companion object {
        /**
         * The match is exact and case-sensitive. A null or unknown string yields NONE, so this
         * never returns null despite its type.
         */
        fun getByString(blockTypeString: String?): BlockType? {
            for (type in values()) {
                if (type.name == blockTypeString) {
                    return type
                }
            }
            return NONE
        }
    }
}
