/*
 * Empty final class that declares no members and holds no state.
 */
package co.valmetro.tv.evlera;

public final class EvleraTvPlaceholderE {
}
