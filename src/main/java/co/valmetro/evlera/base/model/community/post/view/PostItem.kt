package co.valmetro.evlera.base.model.community.post.view

/**
 * 帖子项，可拖放并可在帖子视图中使用
 *
 */
interface PostItem : DragDropItem, PostViewUsable
