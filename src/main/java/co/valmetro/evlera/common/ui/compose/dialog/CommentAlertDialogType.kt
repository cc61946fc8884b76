/*
 * Kinds of comment action that CommentAlertDialog asks to confirm.
 */
package co.valmetro.evlera.common.ui.compose.dialog

enum class CommentAlertDialogType {
    DELETE,
    REPORT,
    BLOCK,
    ;
}
