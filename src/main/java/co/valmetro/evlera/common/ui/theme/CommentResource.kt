/*
 * Holds eighteen resource ids, all taken from R.drawable, for the icons of the send, light stick,
 * translate, reply, more, bookmark and scroll controls, with artist variants where the fields
 * provide them. Two companion factories each build a full set, one for the light appearance and
 * one for the dark, and CommentTheme.create picks between them by its darkTheme flag.
 */
package co.valmetro.evlera.common.ui.theme

import androidx.annotation.AttrRes
import co.valmetro.evlera.common.ui.R

/**
 * As a data class, two sets holding the same ids compare equal, and copy() can swap a single icon
 * while keeping the rest. No field has a default, so a direct caller must pass all eighteen.
 */
data class CommentResource(
    @AttrRes val sendButtonNormal: Int,
    @AttrRes val sendButtonDisable: Int,
    @AttrRes val lightStickNormal: Int,
    @AttrRes val lightStickPressed: Int,
    @AttrRes val lightStickNormalArtist: Int,
    @AttrRes val lightStickDisable: Int,
    @AttrRes val lightStickDisableArtist: Int,
    @AttrRes val translateNormal: Int,
    @AttrRes val translatePressed: Int,
    @AttrRes val translateNormalArtist: Int,
    @AttrRes val replyNormal: Int,
    @AttrRes val replyNormalArtist: Int,
    @AttrRes val more: Int,
    @AttrRes val moreArtist: Int,
    @AttrRes val bookmarkNormal: Int,
    @AttrRes val bookmarkPressed: Int,
    @AttrRes val scrollToTop: Int,
    @AttrRes val scrollToBottom: Int,
) {
    companion object {
        /**
         * Each call builds a new instance with the same ids. Fields that have no dark counterpart
         * in createDark reuse these same ids there.
         */
        fun createLight(): CommentResource {
            return CommentResource(
                sendButtonNormal = R.drawable.btn_send_n,
                sendButtonDisable = R.drawable.btn_send_disable,
                lightStickNormal = R.drawable.btn_lightstick_n,
                lightStickPressed = R.drawable.btn_lightstick_on,
                lightStickNormalArtist = R.drawable.btn_lightstick_artist,
                lightStickDisable = R.drawable.btn_lightstick_off,
                lightStickDisableArtist = R.drawable.btn_lightstick_artist_off,
                translateNormal = R.drawable.btn_translate_n,
                translatePressed = R.drawable.btn_translate_on,
                translateNormalArtist = R.drawable.btn_translate_artist,
                replyNormal = R.drawable.btn_reply_n,
                replyNormalArtist = R.drawable.btn_reply_artist,
                more = R.drawable.btn_more,
                moreArtist = R.drawable.btn_more_artist,
                bookmarkNormal = R.drawable.btn_bookmark_n,
                bookmarkPressed = R.drawable.btn_bookmark_on,
                scrollToTop = R.drawable.btn_scrolltop,
                scrollToBottom = R.drawable.btn_scrollbottom
            )
        }

        /**
         * Nine of the eighteen ids differ from createLight: the disabled send button, the normal
         * and disabled light stick in both variants, the artist translate and reply icons, and
         * both scroll buttons. The other nine, such as bookmarkNormal and every pressed state, are
         * shared with the light set.
         */
        fun createDark(): CommentResource {
            return CommentResource(
                sendButtonNormal = R.drawable.btn_send_n,
                sendButtonDisable = R.drawable.btn_send_disable_dark,
                lightStickNormal = R.drawable.btn_lightstick_dark,
                lightStickPressed = R.drawable.btn_lightstick_on,
                lightStickNormalArtist = R.drawable.btn_lightstick_artist_dark,
                lightStickDisable = R.drawable.btn_lightstick_off_dark,
                lightStickDisableArtist = R.drawable.btn_lightstick_artist_off_dark,
                translateNormal = R.drawable.btn_translate_n,
                translatePressed = R.drawable.btn_translate_on,
                translateNormalArtist = R.drawable.btn_translate_artist_dark,
                replyNormal = R.drawable.btn_reply_n,
                replyNormalArtist = R.drawable.btn_reply_artist_dark,
                more = R.drawable.btn_more,
                moreArtist = R.drawable.btn_more_artist,
                bookmarkNormal = R.drawable.btn_bookmark_n,
                bookmarkPressed = R.drawable.btn_bookmark_on,
                scrollToTop = R.drawable.btn_scrolltop_dark,
                scrollToBottom = R.drawable.btn_scrollbottom_dark
            )
        }
    }
}
