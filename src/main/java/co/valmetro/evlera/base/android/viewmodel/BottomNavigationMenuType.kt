/*
 * Picks whether the bottom menu is shown, hidden, or left to depend on the height it is given.
 */
package co.valmetro.evlera.base.android.viewmodel

enum class BottomNavigationMenuType {
    Show, Hide, Inherit,
}
