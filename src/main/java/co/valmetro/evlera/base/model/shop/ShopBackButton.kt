/*
 * Describes how the shop back button is shown, namely its placement and a shop select dialog flag;
 * DEFAULT uses BOTTOM and false.
 */
package co.valmetro.evlera.base.model.shop

import androidx.annotation.Keep

@Keep
data class ShopBackButton(
    val type: ShopBackButtonType = ShopBackButtonType.BOTTOM,
    val isShopSelectDialog: Boolean = false,
) {

    companion object {
        val DEFAULT = ShopBackButton()
    }
}
