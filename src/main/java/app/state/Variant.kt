/*
 * Closed set of two singleton variants, Default and Custom.
 */
package app.state

sealed class Variant {
    object Default : Variant()
    object Custom : Variant()
}
