/*
 * Adds no fields or methods to UploadException, so it is matched only by type.
 */
package co.valmetro.evlera.base.api.upload.exception;

public class FailedToTokenException extends UploadException {
}
