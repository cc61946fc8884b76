/*
 * Tells whether a comment's parent entry is a post or another comment.
 */
package co.valmetro.evlera.base.model.community.comment

enum class CommentDataType {
    POST,
    COMMENT
}
