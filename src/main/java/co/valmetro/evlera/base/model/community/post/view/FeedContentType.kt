package co.valmetro.evlera.base.model.community.post.view

/**
 * Feed 内容类型
 *
 * @property TEXT 纯文本
 * @property PHOTO 图片
 * @property VIDEO 视频
 * @property SNIPPET 链接 / 转发
 */
enum class FeedContentType {
    /**
     * Unlike PostViewType, this enum has no UNKNOWN fallback value.
     */
    TEXT, PHOTO, VIDEO, SNIPPET;
}
