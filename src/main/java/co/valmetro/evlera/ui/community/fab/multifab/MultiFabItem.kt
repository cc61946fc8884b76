/*
 * Binds an action to a drawable icon, and the label defaults to an empty string.
 */
package co.valmetro.evlera.ui.community.fab.multifab

import androidx.annotation.DrawableRes

data class MultiFabItem(
    val action: MultiFabAction,
    @DrawableRes val iconRes: Int,
    val label: String = ""
)
