/*
 * Looks up products by productId against a single product, a flat product list, or the products
 * attached to posts. Each search returns the first match in list order and treats empty input as
 * no match.
 */
package co.valmetro.evlera.base.android.util

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.product.Product

object ContentsUtil {

    /**
     * The product argument wins when it matches; the post is only checked when product is null or
     * has a different id.
     */
    fun isProductMatch(productId: String, product: Product? = null, post: Post? = null): Boolean {
        // productId 가 상품과 같은지 확인
        return if (product != null && product.productId == productId) {
            true
        } else if (post != null && post.products.isNotEmpty()) {
            post.products.firstOrNull { it.productId == productId } != null
        } else {
            false
        }
    }

    fun findProductInList(
            productId: String,
            productList: List<Product>
    ): Product? {
        if (productList.isEmpty()) return null
        val product = productList.firstOrNull { it.productId == productId }
        if (product != null) return product
        return null
    }

    fun findProductInPosts(
            productId: String,
            postList: List<Post>
    ): Product? {
        // Posts are scanned in order, and the first matching product of the earliest post is
        // returned, so duplicates in later posts are never reached.
        if (postList.isEmpty()) return null
        for (item in postList) {
            if (item.products.isNotEmpty()) {
                val product = item.products.firstOrNull { it.productId == productId }
                if (product != null) {
                    return product
                }
            }
        }
        return null
    }

}
