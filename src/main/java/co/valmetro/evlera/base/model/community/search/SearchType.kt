package co.valmetro.evlera.base.model.community.search

/**
 * 搜索type
 */
enum class SearchType {
    /**
     * 搜索艺人的帖子
     */
    ARTIST_POST,

    /**
     * 搜索媒体类型的帖子。（图像 、 视频）
     */
    MEDIA_POST,

    /**
     * 搜索艺人的评论
     */
    ARTIST_COMMENT,

    /**
     * 搜索普通会员的帖子
     */
    FAN_POST,

    /**
     * 按 hashtag 搜索帖子
     */
    TAG_POST,

    /**
     * 从收藏搜索艺人的消息
     */
    COLLECTION_ARTIST_POST,

    /**
     * 从收藏搜索普通会员的消息
     */
    COLLECTION_FAN_POST;
}
