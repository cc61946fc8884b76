package com.naver.chatting.library.model

/**
 * 채팅 채널 정보를 담는 클래스
 */
class ChannelData {
    /** 업데이트된 채널 정보 */
    var updatedChannels: MutableList<ChatChannel> = ArrayList()
    /** 삭제된 채널 정보 */
    var deletedChannels: MutableList<ChannelKey> = ArrayList()
    /** 채널 동기화 시간 */
    var syncTime: Long = 0
    /**
     * Set only by the full constructor. The no-arg constructor leaves it null, and nothing else
     * assigns it.
     */
    private var categoryInfo: CategoryInfo? = null

    constructor()
    constructor(updatedChannels: MutableList<ChatChannel>, deletedChannels: MutableList<ChannelKey>, syncTime: Long, categoryInfo: CategoryInfo?) {
        this.updatedChannels = updatedChannels
        this.deletedChannels = deletedChannels
        this.syncTime = syncTime
        this.categoryInfo = categoryInfo
    }

    /**
     * syncTime and category are left out of this text.
     */
    override fun toString(): String {
        return "updateChannels=$updatedChannels, deletedChannels=$deletedChannels"
    }

    /** 업데이트된 카테고리 정보 */
    fun getCategoryInfo(): CategoryInfo? {
        return categoryInfo
    }
}
