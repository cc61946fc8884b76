/*
 * Holds an optional ErrorDetail, which is null when none is given.
 */
package co.valmetro.evlera.base.model.photoinfra

data class ErrorConatiner(val error : ErrorDetail?=null
)
