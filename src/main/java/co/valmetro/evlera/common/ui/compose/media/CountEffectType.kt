/*
 * Lists three count tiers, declared from MILLION up to HUNDRED_MILLION.
 */
package co.valmetro.evlera.common.ui.compose.media

enum class CountEffectType {
    MILLION, TEN_MILLION, HUNDRED_MILLION
}
