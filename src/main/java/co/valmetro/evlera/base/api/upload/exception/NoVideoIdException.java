/*
 * Separate UploadException subclass with no members of its own.
 */
package co.valmetro.evlera.base.api.upload.exception;

public class NoVideoIdException extends UploadException {
}
