/*
 * A single argument-free callback signalling that a refresh is requested.
 */
package co.valmetro.tv.evlera.ui.listener

interface OnRefreshListener {
    fun onRefresh()
}
