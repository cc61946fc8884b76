/*
 * Adds nothing to UploadException, so handlers can single it out only by type.
 */
package co.valmetro.evlera.base.api.upload.exception;

public class NoThumbnailException extends UploadException {
}
