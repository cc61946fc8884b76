/*
 * Immutable holder pairing a name with a url, compared by value as a data class.
 */
package co.valmetro.evlera.common.ui.compose.media

data class MediaProfileUiData(
    val name: String = "",
    val url: String = "",
)
