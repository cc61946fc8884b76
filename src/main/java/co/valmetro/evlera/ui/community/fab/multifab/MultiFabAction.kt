/*
 * A closed set of four singleton actions, so a `when` over them needs no `else` branch.
 */
package co.valmetro.evlera.ui.community.fab.multifab

sealed class MultiFabAction {
    object Expand : MultiFabAction()
    object Collapse : MultiFabAction()
    object Dismiss : MultiFabAction()
    object Navigate : MultiFabAction()
}
