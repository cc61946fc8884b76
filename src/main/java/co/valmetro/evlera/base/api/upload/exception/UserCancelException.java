/*
 * Extends Exception directly rather than UploadException, so catching UploadException does not
 * catch it.
 */
package co.valmetro.evlera.base.api.upload.exception;

public class UserCancelException extends Exception {}
