/*
 * Holds four values: a local file URI string, the photoInfraUrl string, and a width and height.
 * Equality and hashing cover all four fields in declaration order.
 */
package co.valmetro.evlera.ui.picker.grid

public data class XEyeCheckResult(
  public val localFileUri: String,
  public val photoInfraUrl: String,
  public val width: Int,
  public val height: Int,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is XEyeCheckResult) return false
    if (this.localFileUri != other.localFileUri) return false
    if (this.photoInfraUrl != other.photoInfraUrl) return false
    if (this.width != other.width) return false
    if (this.height != other.height) return false
    return true
  }

  override fun hashCode(): Int {
    var result = localFileUri.hashCode()
    result = 31 * result + photoInfraUrl.hashCode()
    result = 31 * result + width.hashCode()
    result = 31 * result + height.hashCode()
    return result
  }

  /**
   * Both strings are printed in full, so logging this value writes the local file URI into the
   * log.
   */
  override fun toString(): String =
      "XEyeCheckResult(localFileUri=$localFileUri, photoInfraUrl=$photoInfraUrl, width=$width, height=$height)"
}
