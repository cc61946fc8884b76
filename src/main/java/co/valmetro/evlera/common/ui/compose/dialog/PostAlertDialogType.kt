/*
 * Lists the kinds of post dialog that PostAlertDialog maps to titles and labels.
 */
package co.valmetro.evlera.common.ui.compose.dialog

enum class PostAlertDialogType {
    DELETE,
    REPORT,
    BLOCK,
    POST_WRITE_SAVE_BODY,
    POST_WRITE_EDIT_CLOSE
}
