/*
 * Two outcomes, success or error, with no data attached.
 */
package co.valmetro.evlera.base.android.manager

enum class Callback {
    SUCCESS,
    ERROR
}
