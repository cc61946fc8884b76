package co.valmetro.evlera.base.api.upload;

/**
 * 업로드 제한 용량 (5MB, 바이트 단위)
 */
public final class UploadSizeLimit {

  /**
   * 5 × 1024 × 1024 = 5242880 bytes.
   */
  public final long maxSizeBytes = 5242880L;

  public final long getMaxSizeBytes() {
    return maxSizeBytes;
  }
}
