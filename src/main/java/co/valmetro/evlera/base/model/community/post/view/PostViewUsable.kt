package co.valmetro.evlera.base.model.community.post.view

/**
 * 可在帖子视图中使用的项
 *
 */
interface PostViewUsable {
    /**
     * post detail的view type
     */
    val postDetailViewType: PostViewType

    /**
     * 是否可以长按
     */
    fun isLongClickableInPostView(): Boolean
}
