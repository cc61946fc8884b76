/*
 * Pairs a history record with its post and exposes a deleted flag, false at first, that delete()
 * and show() toggle.
 */
package co.valmetro.tv.evlera.ui.my.media.model

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.media.History
import co.valmetro.evlera.base.model.community.post.Post
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@Keep
data class HistoryPostItem(
    val history: History,
    val post: Post,
) {
    /**
     * This is a body property, so equals, hashCode and copy ignore it, and a copy starts
     * undeleted.
     */
    private val _isDeleted: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isDeleted: StateFlow<Boolean> = _isDeleted
        .asStateFlow()

    fun delete() {
        _isDeleted.update { true }
    }

    fun show() {
        _isDeleted.update { false }
    }
}
