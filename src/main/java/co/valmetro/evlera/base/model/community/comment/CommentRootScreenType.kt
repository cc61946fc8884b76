/*
 * Lists three root screen types: POST, MEDIA and MOMENT.
 */
package co.valmetro.evlera.base.model.community.comment

enum class CommentRootScreenType {
    POST,
    MEDIA,
    MOMENT;
}
