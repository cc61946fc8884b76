/*
 * Names the two display states, expanded or collapsed, of a paid service terms browser.
 */
package co.valmetro.evlera.common.ui.compose.media

enum class PaidServiceTermsBrowserState {
    EXPANDED,
    COLLAPSED
}
