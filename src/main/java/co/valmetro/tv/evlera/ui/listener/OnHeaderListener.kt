/*
 * Header events: right key and click by position, plus argument-free actions.
 */
package co.valmetro.tv.evlera.ui.listener

interface OnHeaderListener {
    fun onRightKeyHeader(position: Int)
    fun onClickHeader(position: Int)
    fun onClickMyNotLogin()
    fun onClickSubHeader()
    fun closeHeader()
    fun openHeader()
}
