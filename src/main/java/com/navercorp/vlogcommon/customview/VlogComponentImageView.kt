/*
 * A frame that loads an image URL into a thumbnail over a solid rounded background, with an
 * optional border and a press-effect overlay. Corner radius, corner type, colour and border are
 * applied by property setters that change the GradientDrawable backgrounds of the background and
 * border views. The init block reads the same values from XML attributes, so each setter runs once
 * at inflation. setImage either shows only the background, or hides the whole view, or starts
 * loading the image. While loading, the background stays visible underneath as a placeholder, and
 * it is shown again if loading fails.
 */
package com.navercorp.vlogcommon.customview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.navercorp.vlogcommon.R
import com.navercorp.vlogcommon.databinding.VlogcommonComponentImageBinding
import android.widget.ImageView.ScaleType
import com.navercorp.vlogcommon.util.bindImageViewWithUriAsBitmapViewTarget
import com.navercorp.vlogcommon.util.dpToPx
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class VlogComponentImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    /**
     * BIND attaches to views already in this frame, so the inflate call in init must run before
     * any setter touches binding. Property initializers assign backing fields directly and call no
     * setter.
     */
    private val binding: VlogcommonComponentImageBinding by viewBinding(createMethod = CreateMethod.BIND)

    /**
     * Pixels. The round and roundType setters each rebuild the corner radii from both values, so
     * changing one keeps the other.
     */
    var round: Int = 0
        set(value) {
            field = value
            (binding.defaultBg.background.setCornerRadius(value, roundType))
            (binding.border.background.setCornerRadius(value, roundType))
        }
    var roundType: RoundType = RoundType.ALL
        set(value) {
            field = value
            (binding.defaultBg.background.setCornerRadius(round, value))
            (binding.border.background.setCornerRadius(round, value))
        }
    @ColorInt
    var defaultColor: Int = Color.WHITE
        set(value) {
            field = value
            (binding.defaultBg.background.setColor(value))
        }
    var isVisibleWhenNoUrl = true
    var isBorderVisible: Boolean = false
        set(value) {
            field = value
            binding.border.isVisible = value
        }

    @ColorInt
    var borderColor: Int = "#07ffffff".toColorInt()
        set(value) {
            field = value
            (binding.border.background.setStroke(borderWidth, value))
        }
    /**
     * GradientDrawable.setStroke takes width and colour together, so each of these two setters
     * passes the other's current value.
     */
    var borderWidth: Int = dpToPx(1f)
        set(value) {
            field = value
            (binding.border.background.setStroke(value, borderColor))
        }

    var isPressEffectEnable: Boolean = false
        set(value) {
            field = value
            binding.selector.isVisible = value
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.vlogcommon_component_image, this, true)
        context.obtainStyledAttributes(attrs, R.styleable.VlogComponentImageView).run {
            round = getDimensionPixelSize(R.styleable.VlogComponentImageView_round, 0)
            // Each enum's value is compared with the attribute integer. An unknown integer falls
            // back to ALL.
            roundType = RoundType.values()
                .find { it.value == getInt(R.styleable.VlogComponentImageView_roundType, 0) } ?: RoundType.ALL
            defaultColor = getColor(R.styleable.VlogComponentImageView_defaultColor, Color.WHITE)
            isVisibleWhenNoUrl = getBoolean(R.styleable.VlogComponentImageView_isVisibleWhenNoUrl, true)
            isBorderVisible = getBoolean(R.styleable.VlogComponentImageView_isBorderVisible, false)
            // The current values are the defaults, so a missing attribute keeps 1 dp and the
            // initial translucent colour.
            borderWidth = getDimensionPixelSize(R.styleable.VlogComponentImageView_borderWidth, borderWidth)
            borderColor = getColor(R.styleable.VlogComponentImageView_borderColor, borderColor)
            isPressEffectEnable = getBoolean(R.styleable.VlogComponentImageView_isPressEffectEnable, false)
            // Recycled last, because the TypedArray must not be read after recycle.
            recycle()
        }
    }

    /**
     * Clears the old bitmap so a reused view never shows the previous image. isVisible false makes
     * the whole frame GONE.
     */
    private fun setDefaultVisible(isDefaultVisible: Boolean) {
        isVisible = isDefaultVisible
        binding.ivThumbnail.setImageBitmap(null)
        binding.defaultBg.isVisible = isDefaultVisible
    }

    fun setImage(url: String?, isBlur: Boolean = false) {
        // A null, empty or whitespace-only URL counts as no image. The frame is hidden only when
        // isVisibleWhenNoUrl is false.
        if (url.isNullOrBlank()) {
            setDefaultVisible(isDefaultVisible = isVisibleWhenNoUrl)
        } else {
            setDefaultVisible(isDefaultVisible = true)
            // The pixel radius is divided by screen density, so 24 px at density 3.0 is passed as
            // 8f. On failure, the background is made visible again.
            binding.ivThumbnail.bindImageViewWithUriAsBitmapViewTarget(
                uri = url,
                sizeMultiplier = 1f,
                round = round / resources.displayMetrics.density,
                roundType = roundType.type,
                isBlur = isBlur,
                onLoadFailed = { binding.defaultBg.isVisible = true },
                scaleType = ScaleType.CENTER_CROP,
            )
        }
    }

    /**
     * mutate gives this drawable its own state, so other views using the same background resource
     * are unaffected. A background that is not a GradientDrawable is left unchanged.
     */
    private fun Drawable.setColor(@ColorInt color: Int) {
        ((this.mutate() as? GradientDrawable)?.setColor(color))
    }

    private fun Drawable.setStroke(width: Int, @ColorInt color: Int) {
        ((this.mutate() as? GradientDrawable)?.setStroke(width, color))
    }

    private fun Drawable.setCornerRadius(radius: Int, roundType: RoundType) {

        val r = radius.toFloat()

        // GradientDrawable radii are four x/y pairs in the order top-left, top-right,
        // bottom-right, bottom-left. For example, LEFT rounds the first and last pairs.
        val radii = when (roundType) {
            RoundType.ALL -> floatArrayOf(r, r, r, r, r, r, r, r)
            RoundType.TOP -> floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
            RoundType.BOTTOM -> floatArrayOf(0f, 0f, 0f, 0f, r, r, r, r)
            RoundType.LEFT -> floatArrayOf(r, r, 0f, 0f, 0f, 0f, r, r)
            RoundType.RIGHT -> floatArrayOf(0f, 0f, r, r, r, r, 0f, 0f)
        }

        (this.mutate() as? GradientDrawable)?.cornerRadii = radii
    }

    /**
     * value matches the roundType XML attribute integer. type is the corner type passed to the
     * image loader, so the bitmap is rounded like the background.
     */
    enum class RoundType(val value: Int, val type: RoundedCornersTransformation.CornerType) {
        ALL(0, RoundedCornersTransformation.CornerType.ALL),
        TOP(1, RoundedCornersTransformation.CornerType.TOP),
        BOTTOM(2, RoundedCornersTransformation.CornerType.BOTTOM),
        LEFT(3, RoundedCornersTransformation.CornerType.LEFT),
        RIGHT(4, RoundedCornersTransformation.CornerType.RIGHT),
    }

}
