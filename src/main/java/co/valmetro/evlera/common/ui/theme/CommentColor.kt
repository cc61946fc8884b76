/*
 * Gathers every color the comment UI uses into one value, grouped by the Korean section comments
 * into comment input, reply input with its mention colors, and the comment list. Each list role
 * that differs for artists has a parallel artist field: footer text, disabled footer text,
 * selected background, publish time and the more link. Two companion factories fill every field
 * from ThemeColors constants, one for light and one for dark. All fields are required constructor
 * parameters without defaults, so a new color must be added to both factories.
 */
package co.valmetro.evlera.common.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * As a data class, two palettes are equal only when all colors match. copy can replace single
 * colors in a factory palette.
 */
data class CommentColor(
    // 댓글 입력
    val commentInputBgColor: Color,
    val commentInputDividerColor: Color,
    val commentTextFieldBgColor: Color,
    val commentInputColor: Color,
    val commentInputHintColor: Color,
    val commentInputAlertColor: Color,

    // 답글 입력
    val replyInputMentionPrefixColor: Color,
    val replyInputMentionColor: Color,

    // 댓글 리스트
    val commentListBgColor: Color,
    val artistCommentBgColor: Color,
    val artistCommentBgColor2: Color,
    val artistCommentBgColor3: Color,

    val commentAuthorTextColor: Color,
    val commentFooterText: Color,
    val commentFooterTextDisable: Color,
    val commentFooterTextArtist: Color,
    val commentFooterTextArtistDisable: Color,

    val commentBgColor: Color,
    val commentSelectedBg: Color,
    val commentSelectedBgArtisit: Color,
    val commentBodyColor: Color,
    val bodyMentionColor: Color,
    val commentPublishAt: Color,
    val commentPublishAtArtist: Color,
    val bodyMoreColor: Color,
    val bodyMoreColorArtist: Color
) {

    /**
     * Each factory call builds a new instance rather than returning a shared constant.
     */
    companion object {
        /**
         * In the light palette, backgrounds are white, and black is used for input text, author,
         * body and mention text. Disabled footer text reuses the alert color. The artist footer,
         * artist publish time and artist more link all share artistAccent.
         */
        fun createDefaultLight() = CommentColor(
            // 댓글 입력
            commentInputBgColor = ThemeColors.white,
            commentInputDividerColor = ThemeColors.white,
            commentTextFieldBgColor = ThemeColors.textFieldBackgroundLight,
            commentInputColor = ThemeColors.black,
            commentInputHintColor = ThemeColors.hintTextLight,
            commentInputAlertColor = ThemeColors.alert,
            // 답글 입력
            replyInputMentionPrefixColor = ThemeColors.mentionPrefix,
            replyInputMentionColor = ThemeColors.black,
            // 댓글 리스트
            commentListBgColor = ThemeColors.white,
            artistCommentBgColor = ThemeColors.artistBackgroundLight,
            artistCommentBgColor2 = ThemeColors.artistBackground2Light,
            artistCommentBgColor3 = ThemeColors.artistBackground3Light,
            commentAuthorTextColor = ThemeColors.black,
            commentFooterText = ThemeColors.hintTextLight,
            commentFooterTextDisable = ThemeColors.alert,
            commentFooterTextArtist = ThemeColors.artistAccent,
            commentFooterTextArtistDisable = ThemeColors.artistAccentDisabledLight,
            commentBgColor = ThemeColors.white,
            commentSelectedBg = ThemeColors.selectedBackgroundLight,
            commentSelectedBgArtisit = ThemeColors.artistSelectedBackgroundLight,
            commentBodyColor = ThemeColors.black,
            bodyMentionColor = ThemeColors.black,
            commentPublishAt = ThemeColors.publishedAtText,
            commentPublishAtArtist = ThemeColors.artistAccent,
            bodyMoreColor = ThemeColors.moreText,
            bodyMoreColorArtist = ThemeColors.artistAccent
        )

        /**
         * The dark palette uses black backgrounds and white body and mention text. The divider,
         * reply mention and disabled footer get dark-specific colors, and the input hint uses
         * moreText. alert, mentionPrefix, publishedAtText, moreText and artistAccent are the same
         * in both palettes.
         */
        fun createDefaultDark() = CommentColor(
            // 댓글 입력
            commentInputBgColor = ThemeColors.black,
            commentInputDividerColor = ThemeColors.dividerDark,
            commentTextFieldBgColor = ThemeColors.textFieldBackgroundDark,
            commentInputColor = ThemeColors.primaryTextDark,
            commentInputHintColor = ThemeColors.moreText,
            commentInputAlertColor = ThemeColors.alert,
            // 답글 입력
            replyInputMentionPrefixColor = ThemeColors.mentionPrefix,
            replyInputMentionColor = ThemeColors.mentionDark,
            // 댓글 리스트
            commentListBgColor = ThemeColors.black,
            artistCommentBgColor = ThemeColors.artistBackgroundDark,
            artistCommentBgColor2 = ThemeColors.artistBackground2Dark,
            artistCommentBgColor3 = ThemeColors.artistBackground3Dark,
            commentAuthorTextColor = ThemeColors.primaryTextDark,
            commentFooterText = ThemeColors.publishedAtText,
            commentFooterTextDisable = ThemeColors.disabledTextDark,
            commentFooterTextArtist = ThemeColors.artistAccent,
            commentFooterTextArtistDisable = ThemeColors.artistAccentDisabledDark,
            commentBgColor = ThemeColors.black,
            commentSelectedBg = ThemeColors.selectedBackgroundDark,
            commentSelectedBgArtisit = ThemeColors.artistSelectedBackgroundDark,
            commentBodyColor = ThemeColors.white,
            bodyMentionColor = ThemeColors.white,
            commentPublishAt = ThemeColors.publishedAtText,
            commentPublishAtArtist = ThemeColors.artistAccent,
            bodyMoreColor = ThemeColors.moreText,
            bodyMoreColorArtist = ThemeColors.artistAccent
        )
    }
}
