/*
 * Effects the category screen's view model receives as actions; its handler acts only on Retry,
 * which reloads, and ignores the rest.
 */
package co.valmetro.tv.evlera.ui.community.screens.category

import co.valmetro.tv.evlera.base.viewmodel.ViewModelContract
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.product.Product

sealed class CategoryEffect : ViewModelContract {
    object Retry : CategoryEffect()
    data class NavigateToPostEnd(val post: Post) : CategoryEffect()
    data class NavigateToProductEnd(val product: Product) : CategoryEffect()
}
