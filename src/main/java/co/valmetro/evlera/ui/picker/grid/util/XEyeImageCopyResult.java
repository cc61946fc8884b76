/*
 * Immutable value recording whether an image copy succeeded, together with its width and height.
 * It follows the Kotlin data class shape: getters, componentN accessors for destructuring, copy,
 * and value-based equals, hashCode and toString. copy$default backs copy calls that omit
 * arguments.
 */
package co.valmetro.evlera.ui.picker.grid.util;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class XEyeImageCopyResult {
  public static final int $stable = 0;
  public final boolean success;
  public final int width;
  public final int height;
  
  public XEyeImageCopyResult(boolean success, int width, int height) {
    super();
    this.success = success;
    this.width = width;
    this.height = height;
  }

  // Bits of mask select which arguments are taken from the given result instead.
  public static XEyeImageCopyResult copy$default(XEyeImageCopyResult result, boolean success,
      int width, int height, int mask, Object unused) {
    // For example, mask 2 keeps result.width and takes success and height from the arguments,
    // while mask 7 returns a copy equal to result.
    return result.copy((mask & 1) != 0 ? result.success : success,
        (mask & 2) != 0 ? result.width : width,
        (mask & 4) != 0 ? result.height : height);
  }
  
  public final boolean getSuccess() {
    return success;
  }
  
  public final int getWidth() {
    return width;
  }
  
  public final int getHeight() {
    return height;
  }
  
  public final boolean component1() {
    return success;
  }
  
  public final int component2() {
    return width;
  }
  
  public final int component3() {
    return height;
  }
  
  @NotNull
  public final XEyeImageCopyResult copy(boolean success, int width, int height) {
    return new XEyeImageCopyResult(success, width, height);
  }
  
  @java.lang.Override
  public boolean equals(@Nullable
  java.lang.Object other) {
    // Equal only when success, width and height all match; any other type, or null, is unequal.
    if (this == other) {
      return true;
    }
    if (!(other instanceof XEyeImageCopyResult)) {
      return false;
    }
    XEyeImageCopyResult result = (XEyeImageCopyResult) other;
    if (success != result.success) {
      return false;
    }
    if (width != result.width) {
      return false;
    }
    return height == result.height;
  }
  
  @java.lang.Override
  public int hashCode() {
    // success contributes 1 or 0, then width and height are folded in with multiplier 31; for
    // example true, 2, 3 gives (1*31+2)*31+3 = 1026.
    int result = success ? 1 : 0;
    return ((result != 0 ? 1 : result) * 31 + Integer.hashCode(width)) * 31 + Integer.hashCode(height);
  }
  
  @java.lang.Override
  @NotNull
  public java.lang.String toString() {
    return "XEyeImageCopyResult(success=" + success + ", width=" + width + ", height=" + height + ")";
  }
}
