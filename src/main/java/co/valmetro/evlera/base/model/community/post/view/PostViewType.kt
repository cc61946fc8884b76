package co.valmetro.evlera.base.model.community.post.view

/**
 * 展示内容type
 */
enum class PostViewType {
    /**
     * 未知type
     */
    UNKNOWN,

    /**
     * 信息type
     */
    INFO,

    /**
     * 文本内容
     */
    TEXT,

    /**
     * 图片内容
     */
    PHOTO,

    /**
     * 视频内容
     */
    VIDEO,

    /**
     * 网址/转发
     */
    SNIPPET,

    /**
     * 评论
     */
    COMMENT,

    /**
     * 翻译
     */
    TRANSLATE,

    /**
     * 公告
     */
    NOTICE,

    /**
     * 网页
     */
    WEB_VIEW;
}
