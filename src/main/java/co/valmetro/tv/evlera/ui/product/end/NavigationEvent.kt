/*
 * Closed set of navigation requests a view model can emit, as the ViewModelContract type.
 */
package co.valmetro.tv.evlera.ui.product.end

import co.valmetro.tv.evlera.base.viewmodel.ViewModelContract
import co.valmetro.evlera.base.model.community.post.Post

sealed class NavigationEvent: ViewModelContract {
    object Dismiss : NavigationEvent()
    object Refresh : NavigationEvent()
    /**
     * The only variant that carries data: the post to open.
     */
    data class NavigateToPost(val post: Post) : NavigationEvent()
}
