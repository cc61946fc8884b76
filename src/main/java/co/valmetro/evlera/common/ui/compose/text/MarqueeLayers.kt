/*
 * Names three marquee layers; the enum is private to this file.
 */
package co.valmetro.evlera.common.ui.compose.text

private enum class MarqueeLayers {
    MainText, SecondaryText, EdgesGradient
}
