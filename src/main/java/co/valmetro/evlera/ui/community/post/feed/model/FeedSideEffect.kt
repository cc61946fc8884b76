/*
 * Lists the one-off events a feed can emit: toasts from text or a string resource, adding or
 * removing a post's translation, errors, and a post's menu or bottom sheet.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import androidx.annotation.StringRes as ResId
import co.valmetro.evlera.base.model.community.post.Post

sealed class FeedSideEffect {
    data class ShowToast(val message: String): FeedSideEffect()
    data class ShowToastWithResId(@ResId val resId: Int): FeedSideEffect()
    /**
     * translatedBody is nullable, so this event can carry a post without translated text.
     */
    data class TranslateBody(val post: Post, val translatedBody: String?): FeedSideEffect()
    data class ShowBottomSheet(val post: Post): FeedSideEffect()
    data class UnTranslateBody(val post: Post): FeedSideEffect()
    data class ShowError(val throwable: Throwable): FeedSideEffect()
    data class ShowPostMenu(val post: Post): FeedSideEffect()
}
