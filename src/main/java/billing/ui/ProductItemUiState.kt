/*
 * Holds the price display state of one product: the price text, a loading flag and any error from
 * loading the price.
 */
package billing.ui

data class ProductItemUiState(
    val productId: String = "",
    val price: String = "",
    val loading: Boolean = false,
    val priceError: Throwable? = null
)
