/*
 * Carries optional errors and a success flag that defaults to false.
 */
package co.valmetro.evlera.base.model.photoinfra

data class ErrorResult (val errors : ErrorConatiner?=null,
                        val isSuccess: Boolean = false)
