/*
 * Converts the grid picker's navigation arguments between the data class, a Bundle and a
 * SavedStateHandle. The picker type is required and has no default. The two selection limits, the
 * GIF flag and the request code default to 1, 0, true and 0, and both readers apply those defaults
 * when a key is absent. The limits are stored under MAX_IMAGE_SELECT_COUNT and
 * MAX_VIDEO_SELECT_COUNT rather than their property names, so code that fills these bundles by
 * hand must use those keys. The readers look up only these five keys and ignore any others.
 */
package co.valmetro.evlera.ui.picker.grid

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.valmetro.evlera.base.model.picker.PickerType
import java.io.Serializable

public data class PickerGridFragmentArgs(
  public val pickerType: PickerType,
  public val maxImageSelectCount: Int = 1,
  public val maxVideoSelectCount: Int = 0,
  public val enableGif: Boolean = true,
  public val requestCode: Int = 0,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The branch depends only on PickerType's class, not on the value. An enum passes the
    // Serializable test because Java enums implement Serializable, while a type that is neither
    // fails every write with UnsupportedOperationException.
    if (Parcelable::class.java.isAssignableFrom(PickerType::class.java)) {
      result.putParcelable("pickerType", this.pickerType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PickerType::class.java)) {
      result.putSerializable("pickerType", this.pickerType as Serializable)
    } else {
      throw UnsupportedOperationException(PickerType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // The count keys are the uppercase constants, not the property names; fromBundle reads the
    // same strings.
    result.putInt("MAX_IMAGE_SELECT_COUNT", this.maxImageSelectCount)
    result.putInt("MAX_VIDEO_SELECT_COUNT", this.maxVideoSelectCount)
    result.putBoolean("enableGif", this.enableGif)
    result.putInt("requestCode", this.requestCode)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // This uses the same type test as toBundle, so both writers accept and reject the same
    // PickerType classes.
    if (Parcelable::class.java.isAssignableFrom(PickerType::class.java)) {
      result.set("pickerType", this.pickerType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PickerType::class.java)) {
      result.set("pickerType", this.pickerType as Serializable)
    } else {
      throw UnsupportedOperationException(PickerType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("MAX_IMAGE_SELECT_COUNT", this.maxImageSelectCount)
    result.set("MAX_VIDEO_SELECT_COUNT", this.maxVideoSelectCount)
    result.set("enableGif", this.enableGif)
    result.set("requestCode", this.requestCode)
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PickerGridFragmentArgs) return false
    if (this.pickerType != other.pickerType) return false
    if (this.maxImageSelectCount != other.maxImageSelectCount) return false
    if (this.maxVideoSelectCount != other.maxVideoSelectCount) return false
    if (this.enableGif != other.enableGif) return false
    if (this.requestCode != other.requestCode) return false
    return true
  }

  override fun hashCode(): Int {
    var result = pickerType.hashCode()
    result = 31 * result + maxImageSelectCount.hashCode()
    result = 31 * result + maxVideoSelectCount.hashCode()
    // The Boolean contributes 1 or 0. With pickerType hash h and the defaults 1, 0, true, 0, the
    // result is ((h*31+1)*31*31+1)*31, wrapping on Int overflow.
    result = 31 * result + (if (enableGif) 1 else 0)
    result = 31 * result + requestCode.hashCode()
    return result
  }

  /**
   * The label drops the underscores from the key names, printing MAXIMAGESELECTCOUNT rather than
   * either the property name or the key.
   */
  override fun toString(): String =
      "PickerGridFragmentArgs(pickerType=$pickerType, MAXIMAGESELECTCOUNT=$maxImageSelectCount, MAXVIDEOSELECTCOUNT=$maxVideoSelectCount, enableGif=$enableGif, requestCode=$requestCode)"

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PickerGridFragmentArgs {
      // The class loader is set on the caller's bundle so that a Parcelable PickerType can be
      // unparcelled with this module's classes.
      bundle.setClassLoader(PickerGridFragmentArgs::class.java.classLoader)
      val __pickerType : PickerType?
      if (bundle.containsKey("pickerType")) {
        if (Parcelable::class.java.isAssignableFrom(PickerType::class.java) ||
            Serializable::class.java.isAssignableFrom(PickerType::class.java)) {
          // The cast throws ClassCastException if the key holds a value of another type.
          __pickerType = bundle.get("pickerType") as PickerType?
        } else {
          throw UnsupportedOperationException(PickerType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__pickerType == null) {
          throw IllegalArgumentException("Argument \"pickerType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pickerType\" is missing and does not have an android:defaultValue")
      }
      val __maxImageSelectCount : Int
      // Each optional key falls back to the constructor default only when absent. A value of
      // another type stored under the key reads as the Bundle getter's own default, 0 or false,
      // not the declared default.
      if (bundle.containsKey("MAX_IMAGE_SELECT_COUNT")) {
        __maxImageSelectCount = bundle.getInt("MAX_IMAGE_SELECT_COUNT")
      } else {
        __maxImageSelectCount = 1
      }
      val __maxVideoSelectCount : Int
      if (bundle.containsKey("MAX_VIDEO_SELECT_COUNT")) {
        __maxVideoSelectCount = bundle.getInt("MAX_VIDEO_SELECT_COUNT")
      } else {
        __maxVideoSelectCount = 0
      }
      val __enableGif : Boolean
      if (bundle.containsKey("enableGif")) {
        __enableGif = bundle.getBoolean("enableGif")
      } else {
        __enableGif = true
      }
      val __requestCode : Int
      if (bundle.containsKey("requestCode")) {
        __requestCode = bundle.getInt("requestCode")
      } else {
        __requestCode = 0
      }
      return PickerGridFragmentArgs(__pickerType, __maxImageSelectCount, __maxVideoSelectCount,
          __enableGif, __requestCode)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PickerGridFragmentArgs {
      // No class loader is set here, because values are read straight from the handle.
      val __pickerType : PickerType?
      if (savedStateHandle.contains("pickerType")) {
        if (Parcelable::class.java.isAssignableFrom(PickerType::class.java) ||
            Serializable::class.java.isAssignableFrom(PickerType::class.java)) {
          __pickerType = savedStateHandle.get<PickerType?>("pickerType")
        } else {
          throw UnsupportedOperationException(PickerType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__pickerType == null) {
          throw IllegalArgumentException("Argument \"pickerType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pickerType\" is missing and does not have an android:defaultValue")
      }
      val __maxImageSelectCount : Int?
      if (savedStateHandle.contains("MAX_IMAGE_SELECT_COUNT")) {
        __maxImageSelectCount = savedStateHandle.get<Int?>("MAX_IMAGE_SELECT_COUNT")
        // Unlike fromBundle, a key that is present with a null value throws instead of defaulting;
        // the same holds for the three arguments that follow.
        if (__maxImageSelectCount == null) {
          throw IllegalArgumentException("Argument \"MAX_IMAGE_SELECT_COUNT\" of type integer does not support null values")
        }
      } else {
        __maxImageSelectCount = 1
      }
      val __maxVideoSelectCount : Int?
      if (savedStateHandle.contains("MAX_VIDEO_SELECT_COUNT")) {
        __maxVideoSelectCount = savedStateHandle.get<Int?>("MAX_VIDEO_SELECT_COUNT")
        if (__maxVideoSelectCount == null) {
          throw IllegalArgumentException("Argument \"MAX_VIDEO_SELECT_COUNT\" of type integer does not support null values")
        }
      } else {
        __maxVideoSelectCount = 0
      }
      val __enableGif : Boolean?
      if (savedStateHandle.contains("enableGif")) {
        __enableGif = savedStateHandle.get<Boolean?>("enableGif")
        if (__enableGif == null) {
          throw IllegalArgumentException("Argument \"enableGif\" of type boolean does not support null values")
        }
      } else {
        __enableGif = true
      }
      val __requestCode : Int?
      if (savedStateHandle.contains("requestCode")) {
        __requestCode = savedStateHandle.get<Int?>("requestCode")
        if (__requestCode == null) {
          throw IllegalArgumentException("Argument \"requestCode\" of type integer does not support null values")
        }
      } else {
        __requestCode = 0
      }
      return PickerGridFragmentArgs(__pickerType, __maxImageSelectCount, __maxVideoSelectCount,
          __enableGif, __requestCode)
    }
  }
}
