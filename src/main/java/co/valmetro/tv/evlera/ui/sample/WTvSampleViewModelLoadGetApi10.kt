/*
 * Appends the recent-products result, after a fixed label, to the given string and returns the
 * joined text.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.response.Result

class WTvSampleViewModelLoadGetApi10 {
    suspend operator fun invoke(
        str: String,
        recentProcucts: Result<List<Product>>,
    ): String {
        return "$str,**  getRecentProcucts:" + recentProcucts.getOrThrow()
    }
}
