package co.valmetro.evlera.base.model.community.post.view

/**
 * 编辑类型
 *
 * @property POST_NEW 新帖子
 * @property POST_EDIT 编辑帖子
 * @property POST_RETRY_BY_XCAM_FILTER 被 Xcam 过滤后重新发帖
 */
enum class PostWriteEntryType {
    POST_NEW, POST_EDIT, POST_RETRY_BY_XCAM_FILTER;

    companion object {
        fun findType(name: String): PostWriteEntryType {
            // The match is case-sensitive, and unknown names fall back to POST_NEW instead of
            // throwing like valueOf.
            return values().find { it.name == name } ?: POST_NEW
        }
    }
}
