/*
 * Fixed menu item definitions, each binding an id resource to a title and a description drawable.
 */
package co.valmetro.evlera.base.android.viewmodel

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import co.valmetro.evlera.base.android.R

/**
 * Being sealed, a when over a preset can cover the four objects without an else branch.
 */
sealed class MenuItemPreset(
    @IdRes val iconRes: Int,
    @DrawableRes val titleRes: Int,
    @DrawableRes val descriptionRes: Int,
) {
    /**
     * Each preset is a singleton, so comparing with == or is gives the same result.
     */
    object PresetFirst : MenuItemPreset(
        iconRes = R.id.menu_item_first,
        titleRes = R.drawable.menu_item_first_title,
        descriptionRes = R.drawable.menu_item_first_description
    )

    object PresetSecond : MenuItemPreset(
        iconRes = R.id.menu_item_second,
        titleRes = R.drawable.menu_item_second_title,
        descriptionRes = R.drawable.menu_item_second_description
    )

    object PresetThird : MenuItemPreset(
        iconRes = R.id.menu_item_third,
        titleRes = R.drawable.menu_item_third_title,
        descriptionRes = R.drawable.menu_item_third_description
    )

    object PresetFourth : MenuItemPreset(
        iconRes = R.id.menu_item_fourth,
        titleRes = R.drawable.menu_item_fourth_title,
        descriptionRes = R.drawable.menu_item_fourth_description
    )
}
