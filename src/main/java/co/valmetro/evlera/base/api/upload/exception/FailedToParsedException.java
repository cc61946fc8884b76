/*
 * Separate UploadException subtype with no added members, so handlers tell it apart only by class.
 */
package co.valmetro.evlera.base.api.upload.exception;

public class FailedToParsedException extends UploadException {
}
