/*
 * Lists four tab kinds in fixed order: home, notifications, shop, more.
 */
package co.valmetro.evlera.base.model.home

enum class HomeTabType {
    HOME,
    NOTIFICATIONS,
    SHOP,
    MORE,
}
