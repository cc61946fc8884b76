/*
 * Receives the ValueVO item that is passed along with a click.
 */
package co.valmetro.tv.evlera.ui.listener

import co.valmetro.tv.evlera.data.vo.ValueVO

interface OnValueListener {
    fun onClick(value: ValueVO)
}
