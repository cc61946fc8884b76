package co.valmetro.evlera.ui.community.post

import androidx.compose.runtime.mutableStateOf
import co.valmetro.evlera.base.model.community.post.Post

/**
 * Compose state of the post bottom sheet: whether it is shown, the post it shows and an optional
 * attached value.
 */
class PostBottomSheetState(show: Boolean = false) {
    private val show = mutableStateOf(show)
    private val post = mutableStateOf(Post())
    /**
     * This is a plain field, not Compose state, so changing it alone causes no recomposition.
     * reset() leaves it as it was.
     */
    private var any: Any? = null

    fun reset() {
        show(false)
        post(Post())
    }

    fun post(): Post {
        return post.value
    }

    fun any(): Any? {
        return any
    }

    fun currentPostOrNone(): Post {
        return post()
    }

    fun show(): Boolean {
        return show.value
    }

    /**
     * Keeps the post and any, so both stay readable after the sheet closes.
     */
    fun hide() {
        show(false)
    }

    fun shown(): Boolean {
        return show()
    }

    fun post(post: Post) {
        this.post.value = post
    }

    fun show(show: Boolean) {
        this.show.value = show
    }

    /**
     * Calling this without any clears the previous value to null.
     */
    fun show(post: Post, any: Any? = null) {
        show(true)
        post(post)
        this.any = any
    }
}
