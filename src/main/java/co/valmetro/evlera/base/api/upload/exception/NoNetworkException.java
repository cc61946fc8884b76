/*
 * UploadException subtype with an empty body; it is distinguished only by class.
 */
package co.valmetro.evlera.base.api.upload.exception;

public class NoNetworkException extends UploadException {
}
