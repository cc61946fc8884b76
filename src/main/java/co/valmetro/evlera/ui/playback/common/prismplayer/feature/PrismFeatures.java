/*
 * Empty final class with no fields or methods of its own.
 */
package co.valmetro.evlera.ui.playback.common.prismplayer.feature;

public final class PrismFeatures {
}
