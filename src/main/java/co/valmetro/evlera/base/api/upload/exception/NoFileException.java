/*
 * An UploadException with no extra members, so only its type tells it apart.
 */
package co.valmetro.evlera.base.api.upload.exception;

public class NoFileException extends UploadException {
}
