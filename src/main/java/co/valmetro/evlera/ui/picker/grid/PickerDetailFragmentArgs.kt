/*
 * Carries the detail screen's single argument, the starting position, to and from a Bundle or
 * SavedStateHandle under the key "selectedPosition". Both readers fall back to 0, the constructor
 * default, when the key is absent, so a missing argument yields position 0 rather than an error.
 */
package co.valmetro.evlera.ui.picker.grid

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class PickerDetailFragmentArgs(
  public val selectedPosition: Int = 0,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("selectedPosition", this.selectedPosition)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("selectedPosition", this.selectedPosition)
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PickerDetailFragmentArgs) return false
    if (this.selectedPosition != other.selectedPosition) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is just the position's hash, which matches equals, since equals compares only that
    // field.
    var result = selectedPosition.hashCode()
    return result
  }

  override fun toString(): String = "PickerDetailFragmentArgs(selectedPosition=$selectedPosition)"

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PickerDetailFragmentArgs {
      // The class loader is set on the caller's own bundle before any read.
      bundle.setClassLoader(PickerDetailFragmentArgs::class.java.classLoader)
      val __selectedPosition : Int
      if (bundle.containsKey("selectedPosition")) {
        __selectedPosition = bundle.getInt("selectedPosition")
      } else {
        __selectedPosition = 0
      }
      return PickerDetailFragmentArgs(__selectedPosition)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        PickerDetailFragmentArgs {
      val __selectedPosition : Int?
      if (savedStateHandle.contains("selectedPosition")) {
        __selectedPosition = savedStateHandle.get<Int?>("selectedPosition")
        // Unlike an absent key, a key that is present but holds null is rejected instead of
        // defaulting to 0.
        if (__selectedPosition == null) {
          throw IllegalArgumentException("Argument \"selectedPosition\" of type integer does not support null values")
        }
      } else {
        __selectedPosition = 0
      }
      return PickerDetailFragmentArgs(__selectedPosition)
    }
  }
}
