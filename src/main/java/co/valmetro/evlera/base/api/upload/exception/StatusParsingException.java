package co.valmetro.evlera.base.api.upload.exception;

/**
 * UploadException subtype that adds nothing beyond its distinct class.
 */
public class StatusParsingException extends UploadException {
}
