/*
 * Pairs an index, -1 when not given, with an optional Reason.
 */
package co.valmetro.evlera.base.model.photoinfra

data class ErrorDetail(val index : Int=-1,
                   val reason: Reason? = null)
