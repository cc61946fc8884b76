/*
 * Open base class for the upload exceptions, so callers can catch all of them together.
 */
package co.valmetro.evlera.base.api.upload.exception

open class UploadException: Exception()
