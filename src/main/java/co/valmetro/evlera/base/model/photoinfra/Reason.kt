/*
 * Pairs an error cause with its code, both held as strings.
 */
package co.valmetro.evlera.base.model.photoinfra

data class Reason(
    val cause: String = "",
    val code: String = ""
)
