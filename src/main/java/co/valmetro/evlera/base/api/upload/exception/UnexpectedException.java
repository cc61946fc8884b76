package co.valmetro.evlera.base.api.upload.exception;

/**
 * Plain UploadException subclass; its class is its only distinguishing trait.
 */
public class UnexpectedException extends UploadException {
}
