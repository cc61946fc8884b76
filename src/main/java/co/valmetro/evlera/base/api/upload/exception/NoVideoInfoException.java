/*
 * Empty UploadException subtype, so it is caught or tested only by class.
 */
package co.valmetro.evlera.base.api.upload.exception;

public class NoVideoInfoException extends UploadException {
}
