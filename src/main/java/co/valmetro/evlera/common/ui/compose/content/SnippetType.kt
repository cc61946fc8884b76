/*
 * Two snippet kinds, feed and artist, visible only inside this module.
 */
package co.valmetro.evlera.common.ui.compose.content

internal enum class SnippetType { TYPE_FEED, TYPE_ARTIST }
