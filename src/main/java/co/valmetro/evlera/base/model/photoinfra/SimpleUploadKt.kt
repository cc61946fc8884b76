/*
 * Reads failure details from a SimpleUpload; any null link gives "" or false.
 */
@file:JvmName("SimpleUploadKt")

package co.valmetro.evlera.base.model.photoinfra

fun SimpleUpload.getErrorCode(): String = this.result?.errors?.error?.reason?.code ?: ""

fun SimpleUpload.isFailed(): Boolean = this.result?.isSuccess?.not() ?: false
