package co.valmetro.evlera.common.ui.compose.dialog

import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import androidx.annotation.Px
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

/**
 * Used to configure behaviors of a bottom sheet.
 *
 * state: Single source of truth to control the bottom sheet.
 *
 * width: It can be set by [Size] wrapper.
 *
 * height: It can be set by [Size] wrapper.
 *
 * fitToContents: Refer to [com.google.android.material.bottomsheet.BottomSheetBehavior.setFitToContents] from View.
 *
 * minHeight: Refer to [com.google.android.material.bottomsheet.BottomSheetBehavior.setMinimumHeight] from View.
 *
 * halfExpandedRatio: Refer to [com.google.android.material.bottomsheet.BottomSheetBehavior.setHalfExpandedRatio] from View.
 *
 * hideable: Refer to [com.google.android.material.bottomsheet.BottomSheetBehavior.setHideable] from View.
 *
 * peekHeight: Refer to [com.google.android.material.bottomsheet.BottomSheetBehavior.setPeekHeight] from View. It can be set by [PeekHeight] wrapper.
 *
 * dismissible: Resolve default touch action of dismissing.
 *
 * fullScreen: Fill whole screen as bottomsheet.
 */
@Immutable
class BottomSheetBehaviorProperties(
    val state: State = State.Collapsed,
    val width: Size = Size.unspecified,
    val height: Size = Size.unspecified,
    val fitToContents: Boolean = true,
    @IntRange(from = 0) val minHeight: Int = 0,
    @FloatRange(from = 0.0, fromInclusive = false, to = 1.0, toInclusive = false) val halfExpandedRatio: Float = 0.5f,
    val hideable: Boolean = true,
    val peekHeight: PeekHeight = PeekHeight.unspecified,
    val dismissible: Boolean = true,
    val fullScreen: Boolean = false,
    val skipCollapsed: Boolean = false,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BottomSheetBehaviorProperties) return false
        if (state != other.state) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (fitToContents != other.fitToContents) return false
        if (minHeight != other.minHeight) return false
        if (halfExpandedRatio != other.halfExpandedRatio) return false
        if (hideable != other.hideable) return false
        if (peekHeight != other.peekHeight) return false
        if (dismissible != other.dismissible) return false
        if (fullScreen != other.fullScreen) return false
        return skipCollapsed == other.skipCollapsed
    }

    /**
     * Standard 31-multiplier hash over the same properties equals compares, so equal instances
     * always hash equal.
     */
    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + fitToContents.hashCode()
        result = 31 * result + minHeight.hashCode()
        result = 31 * result + halfExpandedRatio.hashCode()
        result = 31 * result + hideable.hashCode()
        result = 31 * result + peekHeight.hashCode()
        result = 31 * result + dismissible.hashCode()
        result = 31 * result + fullScreen.hashCode()
        result = 31 * result + skipCollapsed.hashCode()
        return result
    }

    /**
     * Target sheet position. The default, Collapsed, is the peek state.
     */
    @Immutable
    enum class State {
        Expanded,
        HalfExpanded,
        Collapsed,
    }

    /**
     * Width or height in pixels. Wrapped as an inline class, so it is an Int at runtime. Size(-1)
     * means unset.
     */
    @Immutable
    @JvmInline
    value class Size(@Px val value: Int) {
        companion object {
            // -1 marks a size that is not set
            @Stable
            val unspecified: Size = Size(-1)
        }
    }

    /**
     * Peek height wrapper. PeekHeight(-1) means unset, which is distinct from a real 0.
     */
    @Stable
    @JvmInline
    value class PeekHeight(val value: Int) {
        companion object {
            // -1 marks a peek height that is not set
            @Stable
            val unspecified: PeekHeight = PeekHeight(-1)
        }
    }
}
