/*
 * Holds a drawable resource id and an optional, nullable rotation value for an icon.
 */
package co.valmetro.evlera.ui.community.fab.multifab

import androidx.annotation.DrawableRes

data class FabIcon(
    @DrawableRes val iconRes: Int,
    val iconRotate: Float?
)
