/*
 * UploadException subtype that adds nothing; its class alone marks this failure kind.
 */
package co.valmetro.evlera.base.api.upload.exception;

public class FailedToSessionException extends UploadException {
}
