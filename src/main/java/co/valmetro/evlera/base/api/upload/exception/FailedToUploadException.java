/*
 * Plain UploadException subtype; catch it by class to handle this case apart from the others.
 */
package co.valmetro.evlera.base.api.upload.exception;

public class FailedToUploadException extends UploadException {
}
