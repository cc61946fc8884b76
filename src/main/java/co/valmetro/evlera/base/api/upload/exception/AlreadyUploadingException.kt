/*
 * A distinct UploadException subtype, so callers can catch this case on its own.
 */
package co.valmetro.evlera.base.api.upload.exception

class AlreadyUploadingException: UploadException()
