/*
 * Hosts a PrismPlayer's video output and sizes it. On each dimension change reported through
 * EventListener, updateProjection clears any previous ProjectionRenderer and inserts one leaf view
 * as child 0: a TextureView, a ResizableSurfaceView, a DVA filter view, a multi-view, or a GL view
 * driven by a 360 renderer. The surface that view produces is handed to player.surface through the
 * listener or callback objects and kept in playerSurface, so surfaces reach a player only after
 * attachPlayer stores it. onMeasure turns the video size, aspect ratio, effective scale mode,
 * optional scale offset and rotation into currentWidth and currentHeight, animating when
 * requestAnimatedLayout asked for it. It then reports the viewport to the player; detachPlayer
 * undoes the listener, surface and renderer state.
 */
package com.naver.prismplayer.video

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.SurfaceTexture
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.naver.prismplayer.Feature
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaDimensionType
import com.naver.prismplayer.MediaProjectionType
import com.naver.prismplayer.analytics.PlayerProperties
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.createMd360Renderer
import com.naver.prismplayer.isFeatureEnabled
import com.naver.prismplayer.ui.SharedSurface
import com.naver.prismplayer.ui.toSharedSurface
import com.naver.prismplayer.utils.findDescendant
import com.naver.prismplayer.utils.forEachDescendant
import com.naver.prismplayer.utils.getSiblings
import com.naver.prismplayer.utils.hasSensor
import com.naver.prismplayer.video.omnidirection.InteractionSensor
import com.naver.prismplayer.video.VideoTransformKt.applyRotation
import com.naver.prismplayer.video.VideoTransformKt.computeScaledSize
import kotlin.properties.Delegates
import com.naver.prismplayer.video.omnidirection.ProjectionConfig
import com.naver.prismplayer.video.omnidirection.ProjectionConfig2
import com.naver.prismplayer.video.omnidirection.ProjectionRenderer
import com.naver.prismplayer.video.omnidirection.createGLTextureView

/**
 * 투영 방식에 따라 TextureView, SurfaceView, GL View 등을 붙이는 컨테이너 View 입니다.
 * ProjectionRenderer 를 보유하고 Player 에 Surface 를 전달합니다.
 */
class RenderView @JvmOverloads constructor(
    context: Context, private val attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr), EventListener {
    /**
     * Last dimension accepted by onDimensionChanged. It is compared with the next one to decide
     * whether the leaf view must be rebuilt, and addTextureOrSurfaceView reads its copy protection
     * and HDR type.
     */
    private var mediaDimension: MediaDimension? = null
    /**
     * True between attachPlayer and detachPlayer; the scaleMode setter animates only while it is
     * set.
     */
    private var playerAttached: Boolean = false
    /**
     * One-shot flag consumed by the next onMeasure that has a valid video size, which then starts
     * scaleAnimator instead of jumping straight to the new size.
     */
    private var animateOnNextMeasure: Boolean = false
    /**
     * Set when onMeasure ran without a video size or parent, so onAttachedToWindow requests
     * another layout; cleared by a measure that has both.
     */
    private var layoutRequestedOnAttach: Boolean = false
    /**
     * Size actually applied to this view. It follows measuredSize directly except while
     * scaleAnimator runs or isScaling is set; during an animation animateWidth and animateHeight
     * step it.
     */
    var currentWidth: Int = 0
    var currentHeight: Int = 0
    /**
     * Invoked at the end of every sized onMeasure with currentWidth, currentHeight, isScaling and
     * whether the animator has started.
     */
    var onSizeChangeCallback: ((Int, Int, Boolean, Boolean) -> Unit)? = null
    var scaleModeChangeCallback: ((Int) -> Unit)? = null
    var onBindRenderViewCallback: (() -> Unit)? = null
    /**
     * When set, an equal repeated dimension keeps the current leaf view instead of rebuilding it.
     */
    var reuseSurface: Boolean = false

    /**
     * Used by computeScaledSize only when neither disableScaleMode nor an active 360 projection
     * overrides it in onMeasure.
     */
    var scaleMode: Int = 0
        set(value) {
            field = value
            // A new mode drops any scale offset set through setScaleOffset.
            hasScaleOffset = false
            // Animates only when a player is attached, the duration is positive, the SurfaceView
            // path is not in use and a previous nonzero size exists to animate from.
            requestAnimatedLayout(playerAttached && scaleAnimateDurationMs > 0L && !surfaceViewEnabled && currentWidth != 0 && currentHeight != 0)
            scaleModeChangeCallback?.invoke(value)
        }

    var rotationMode: Int = 0
        set(value) {
            // resolvedRotationDegree uses rotationDegree only in mode 1; any nonzero mode makes
            // onMeasure re-apply the TextureView rotation.
            if (field == value) return
            field = value
            requestLayout()

            // Posted to run later on the UI thread. rotateTextureSurface then hands the player a
            // new SharedSurface when applyRotation returns a texture.
            findDescendant { it is TextureView }?.also { textureView ->
                post { rotateTextureSurface(textureView, this@RenderView) }
            }
        }

    var rotationDegree: Int = 0
        set(value) {
            if (field == value) return
            field = value
            // Setting a degree always selects rotationMode 1. That setter requests layout only if
            // the mode actually changes, so a new degree in mode 1 requests it here.
            if (rotationMode == 1) requestLayout()
            rotationMode = 1
        }

    /**
     * Applied to the leaf view's params and to this view's own FrameLayout params only when
     * addProjectionView runs; changing it alone triggers no relayout.
     */
    var gravity: Int = Gravity.CENTER

    /**
     * TextureView 를 사용하는 경우에만 mirror 가 적용됩니다.
     */
    var mirrorEnabled: Boolean = false
        get() = canMirror && field
        set(value) {
            field = value
            // The value is stored even when mirroring is unavailable, so a TextureView added later
            // picks it up in addProjectionView; until then the getter reports false.
            if (!this.canMirror) return
            projectionView?.scaleX = if (value) -1.0f else 1.0f
        }

    /**
     * Scale offset state from setScaleOffset. onMeasure blends the size for the effective mode
     * toward the size for scaleOffsetMode by scaleOffsetFactor.
     */
    private var hasScaleOffset: Boolean = false
    private var scaleOffsetFactor = 0.0f
    private var scaleOffsetMode = 3

    /** 측정된 RenderView 높이 중 최소값을 기억합니다. */
    var minHeight: Int = Int.MAX_VALUE
    /**
     * maxHeight, maxX and maxY keep the largest height and position seen while no resize is
     * running; onConfigurationChanged resets the height bounds.
     */
    var maxHeight: Int = Int.MIN_VALUE
    var maxY: Float = 0.0f
    var maxX: Float = 0.0f

    var displayMode: DisplayMode = DisplayMode.NORMAL
        set(value) {
            // Forwarded to the current renderer and recorded in the player's PlayerProperties;
            // onProjectionTouchEvent passes touches on only in NORMAL.
            field = value
            projectionRenderer?.setDisplayMode(value)
            PlayerProperties.fromPlayer(player).displayMode = value
        }

    var videoWidth: Int = 0
        private set
    var videoHeight: Int = 0
        private set
    /**
     * Width over height corrected by the pixel ratio, from onVideoSizeChanged, or 1.0 when height
     * is 0. resolvedRotationDegree applies rotation only when it is above 1.0.
     */
    var videoAspectRatio: Float = 1.0f

    /** A TextureView draws only in a hardware accelerated window; otherwise a SurfaceView is used. */
    private fun getEnabled(): Boolean = isHardwareAccelerated

    /**
     * Without hardware acceleration the getter always returns true and the setter stores true.
     * That forces the ResizableSurfaceView path in addTextureOrSurfaceView and GLSurfaceView in
     * updateProjection.
     */
    var surfaceViewEnabled: Boolean = false
        get() = if (getEnabled()) field else true
        set(value) {
            field = if (!getEnabled()) true else value
        }

    internal var shutterEnabled: Boolean = false
        set(value) {
            // The ShutterView is created on the first true; setting false later keeps the existing
            // view. addProjectionView adds it above the leaf view.
            field = value
            if (value && shutterView == null) {
                shutterView = ShutterView(context).also {
                    it.renderView = this
                    it.visibility = View.INVISIBLE
                }
            }
        }

    private var shutterView: ShutterView? = null

    /**
     * Forces scale mode 0 in onMeasure; onDimensionChanged sets it from whether the player is
     * active.
     */
    var disableScaleMode: Boolean = false

    /** projection 에 따라서 TextureView, SurfaceView 의 [View] 로 leaf View 를 삽입하게 되는데, 이를 기억하여 관리합니다. */
    private var projectionView: View? = null

    /** projectionView에 설정될 surface는 콜백을 받아 player로 전달합니다. */
    private var projectionRenderer: ProjectionRenderer? = null

    /** TextureView 생성 시 전달 받거나, SurfaceView 생성 시 생성된 surface를 player로 전달 합니다. */
    private var playerSurface: Surface? = null

    /** Surface 를 전달할 Player 입니다. */
    internal var player: PrismPlayer? = null

    /** 애니메이션을 위한 AnimatorSet 입니다.  */
    private var scaleAnimator = AnimatorSet()

    /** onMeasure 에서 MeasureSpec 에 따라 연산된 width, height 입니다.  */
    private var measuredSize = 0 to 0

    /** Size 변경 시 애니메이션의 Duration 입니다.  */
    var scaleAnimateDurationMs = DEFAULT_ANIMATE_DURATION_MS

    /** RenderView 의 Resize 발생중임을 나타냅니다. */
    var isScaling by Delegates.observable(false) { _, old, new ->
        if (old != new && new)
            // Only a change to true cancels, so an external resize stops the animator from
            // continuing to step currentWidth and currentHeight.
            scaleAnimator.cancel()
    }

    /**
     * Example: rotationMode 1 with rotationDegree 90 gives 90 for a 16:9 video, but 0 for a 9:16
     * video (ratio 0.5625).
     */
    private val resolvedRotationDegree: Int
        get() = if (rotationMode == 1 && videoAspectRatio > 1.0f) rotationDegree else 0

    /**
     * Picks the sensor kind passed in ProjectionConfig2 to 360 renderers, depending on whether the
     * context reports the sensor queried by hasSensor.
     */
    private val interactiveSensor: InteractionSensor
        get() = if (context.hasSensor(15)) InteractionSensor.ROTATION_VECTOR else InteractionSensor.ACCEL_GYRO

    /**
     * 비디오 크기를 저장하고 하위의 ResizableSurfaceView 에 전달합니다.
     */
    fun setVideoSize(width: Int, height: Int) {
        // Also called from addProjectionView, so a freshly added ResizableSurfaceView receives the
        // current size.
        this.videoWidth = width
        this.videoHeight = height

        forEachDescendant {
            if (it is ResizableSurfaceView) {
                it.videoWidth = width
                it.videoHeight = height
            }
        }
        requestLayout()
    }

    /**
     * Player Surface 를 update 합니다.
     */
    private fun setPlayerSurface(surface: Surface?) {
        player?.surface = surface
    }

    /**
     * Used only on the ResizableSurfaceView path. The holder's surface goes to the player and is
     * kept in playerSurface, so surfaceDestroyed can clear the player and release that surface.
     */
    private val surfaceHolderCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            Logger.error(TAG, "surfaceCreated: ${Integer.toHexString(hashCode())}")
            val surface = holder.surface
                ?.also { setPlayerSurface(it) }
                ?.also { this@RenderView.playerSurface = it }
            if (null == surface) {
                Logger.warn(TAG, "surfaceCreated : holder is null", IllegalStateException("surfaceHolder is null"))
            }
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            Logger.error(TAG, "surfaceDestroyed: ${Integer.toHexString(hashCode())}")
            // The player is cleared before the Surface is released, so the player no longer holds
            // it at release time.
            setPlayerSurface(null)
            playerSurface?.release()
            playerSurface = null
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            Logger.error(TAG, "surfaceChanged: ${Integer.toHexString(hashCode())}, width = $width, height = $height")
        }
    }

    /** ProjectionRenderer 가 구성한 projectionView 의 생성된 Surface 를 Callback 을 받습니다. */
    private val projectionSurfaceCallback = object : VideoSurfaceCallback {
        override fun onSurfaceChanged(surface: Surface?, width: Int, height: Int) = Unit
        // A null surface is ignored, leaving the previous playerSurface and player surface in
        // place.
        override fun onSurfaceCreated(surface: Surface?) {
            surface?.also { this@RenderView.playerSurface = it }
                ?.also { setPlayerSurface(it) }
        }

        override fun onSurfaceReleased() = Unit
    }

    /**
     * When applyRotation returns a SurfaceTexture, it is wrapped in a new SharedSurface that
     * becomes both the player's surface and playerSurface. A null result leaves both unchanged.
     */
    private fun rotateTextureSurface(textureView: View, renderView: RenderView) {
        val surfaceTexture =
            applyRotation(textureView as TextureView, renderView.resolvedRotationDegree)
        if (surfaceTexture == null) {
            return
        }

        val surface = SharedSurface(surfaceTexture, false, "RotateTextureView")
        renderView.setPlayerSurface(surface)
        renderView.playerSurface = surface
    }

    /**
     * Called from onMeasure. It re-applies the rotation but ignores the returned texture, so the
     * player surface is not replaced here.
     */
    private fun applyTextureRotation(textureView: View, renderView: RenderView) {
        applyRotation(textureView as TextureView, renderView.resolvedRotationDegree)
    }

    /**
     * Installed only on the TextureView created by addTextureOrSurfaceView.
     */
    private val textureSurfaceListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
            Logger.error(TAG, "onSurfaceTextureAvailable: ${Integer.toHexString(hashCode())}")
            // TextureView 에서 제공해주는 SurfaceTexture 를 사용하여 SharedSurface 를 생성합니다.
            SharedSurface(texture, true, "TextureView").also { surface ->
                setPlayerSurface(surface)
                playerSurface = surface
            }
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            Logger.error(TAG, "onSurfaceTextureDestroyed: ${Integer.toHexString(hashCode())}")
            setPlayerSurface(null)
            playerSurface = null
            // SharedSurface 가 없으면 TextureView 가 SurfaceTexture 를 해제하도록 true 를 반환합니다.
            val sharedSurface = surface.toSharedSurface() ?: return true
            // When a SharedSurface wraps the texture, its reference count is dropped, and
            // returning false tells TextureView not to release the SurfaceTexture itself.
            sharedSurface.decrementRefCount("onSurfaceTextureDestroyed")
            return false
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            Logger.error(TAG, "onSurfaceTextureSizeChanged: ${Integer.toHexString(hashCode())} width = $width, height = $height")
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
    }

    /**
     * Reused Point sent with every VIEWPORT_SIZE_CHANGED message; negative sizes are clamped to 0.
     */
    private val viewportSize = Point(0, 0)

    /**
     * Changed only by trySetCameraMode, and only when the renderer accepts the mode.
     */
    var cameraMode: CameraMode = CameraMode.NORMAL
        private set

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Repeats the layout that onMeasure could not size while video size or parent was missing.
        if (layoutRequestedOnAttach) {
            requestAnimatedLayout(false)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // minHeight returns to Int.MAX_VALUE so the next measure sets it. maxHeight restarts from
        // the parent's current height, or Int.MIN_VALUE without a View parent.
        minHeight = Int.MAX_VALUE
        maxHeight = (parent as? View)?.height ?: Int.MIN_VALUE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The renderer is only notified here; clearProjectionRenderer releases it.
        projectionRenderer?.onDetached()
    }

    /** mediaDimension 변경 시, 유효한 MediaDimension 이면 updateProjection 을 호출하여 Player 와 Surface 를 attach 합니다. */
    override fun onDimensionChanged(dimension: MediaDimension) {
        Logger.error(TAG, "onDimensionChanged: this.mediaDimension  = $mediaDimension mediaDimension = $dimension")
        disableScaleMode = player?.isActive == true
        // An empty dimension removes renderer and views and stores the dimension, so an equal
        // empty dimension that follows takes this path again.
        if (dimension.dimensionType == MediaDimensionType.DIMENSION_EMPTY) {
            clearProjectionRenderer()
            removeChildViews()
            mediaDimension = dimension
            return
        }
        // Reuse needs reuseSurface on or a Dolby Vision dimension with DVA metadata, plus equality
        // with the stored dimension; otherwise the leaf view is rebuilt.
        if ((reuseSurface || isDolbyVisionDva(dimension)) && mediaDimension == dimension) {
            // 같은 Dimension 이면 updateProjection 을 수행하지 않고 onDimensionChanged 만 전달한다.
            (projectionView as? ProjectionController)?.onDimensionChanged(dimension)
            if (player?.surface == null) {
                // Player 에 Surface 가 주입되지 않은 경우를 위해 Surface 주입을 다시 시도합니다.
                setPlayerSurface(playerSurface)
            }
        } else {
            mediaDimension = dimension
            updateProjection(dimension)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Positions are recorded only when no resize is in progress, so intermediate animation
        // frames do not raise maxX or maxY.
        if (!scaleAnimator.isStarted && !isScaling) {
            maxY = maxY.coerceAtLeast(y)
            maxX = maxX.coerceAtLeast(x)
        }
    }

    /**
     * onMeasure 는 RenderView 의 children layout 의 크기를 결정합니다.<br/>
     * 크기는 scaleMode 와 뷰의 크기, 동영상의 비율로 결정됩니다.<br/>
     */
    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        // Without a positive video size or a parent, the else branch measures normally and sets
        // layoutRequestedOnAttach.
        if (videoWidth > 0 && videoHeight > 0 && parent != null) {
            layoutRequestedOnAttach = false
            val viewWidth = MeasureSpec.getSize(widthMeasureSpec)
            val viewHeight = MeasureSpec.getSize(heightMeasureSpec)
            // Priority: disableScaleMode forces 0, an active 360 projection forces 1, and
            // otherwise the public scaleMode applies.
            val scaleMode = when {
                disableScaleMode -> 0
                isProjectionActive -> 1
                else -> this@RenderView.scaleMode
            }

            // 회전이 필요한 경우 회전 각도를 반영하여 크기를 계산합니다.
            measuredSize = computeScaledSize(
                viewWidth,
                viewHeight,
                videoWidth,
                videoHeight,
                videoAspectRatio,
                scaleMode,
                resolvedRotationDegree
            )

            // Skipped when the effective mode already equals scaleOffsetMode. Example: the mode
            // gives 1000x500, scaleOffsetMode gives 800x400 and the factor is 0.5, so the first
            // branch yields 1000-200*0.5=900 by 500-100*0.5=450. Both branches compute the same
            // linear blend.
            if (hasScaleOffset && scaleMode != scaleOffsetMode) {
                val offsetSize = computeScaledSize(
                    viewWidth,
                    viewHeight,
                    videoWidth,
                    videoHeight,
                    videoAspectRatio,
                    scaleOffsetMode,
                    resolvedRotationDegree
                )

                measuredSize = when {
                    offsetSize.first < measuredSize.first -> {
                        (measuredSize.first - (measuredSize.first - offsetSize.first) * scaleOffsetFactor).toInt() to
                                (measuredSize.second - (measuredSize.second - offsetSize.second) * scaleOffsetFactor).toInt()
                    }

                    else -> {
                        (measuredSize.first + (offsetSize.first - measuredSize.first) * scaleOffsetFactor).toInt() to
                                (measuredSize.second + (offsetSize.second - measuredSize.second) * scaleOffsetFactor).toInt()
                    }
                }
            }

            // A fresh AnimatorSet animates currentWidth and currentHeight from their present
            // values to the new target. Each update calls requestLayout, so onMeasure runs again
            // while the animator holds the size.
            if (animateOnNextMeasure) {
                animateOnNextMeasure = false
                scaleAnimator.cancel()
                scaleAnimator = AnimatorSet()
                scaleAnimator.playTogether(
                    ValueAnimator.ofInt(currentWidth, measuredSize.first).also {
                        it.addUpdateListener(::animateWidth)
                    },
                    ValueAnimator.ofInt(currentHeight, measuredSize.second).also {
                        it.addUpdateListener(::animateHeight)
                    })
                scaleAnimator.interpolator = AccelerateDecelerateInterpolator()
                scaleAnimator.duration = scaleAnimateDurationMs
                scaleAnimator.start()
            }

            // While animating, the target stays in measuredSize and currentWidth/currentHeight
            // keep the animated values. The min and max heights are not updated.
            if (!scaleAnimator.isStarted && !isScaling) {
                currentWidth = measuredSize.first
                currentHeight = measuredSize.second
                minHeight = minHeight.coerceAtMost(currentHeight)
                maxHeight = maxHeight.coerceAtLeast(currentHeight)
            }

            viewportSize.set(currentWidth.coerceAtLeast(0), currentHeight.coerceAtLeast(0))
            player?.sendMessage("VIEWPORT_SIZE_CHANGED", viewportSize)

            onSizeChangeCallback?.invoke(currentWidth, currentHeight, isScaling, scaleAnimator.isStarted)
            // Children are measured against the chosen size while keeping the incoming measure
            // modes.
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(currentWidth, MeasureSpec.getMode(widthMeasureSpec)),
                MeasureSpec.makeMeasureSpec(currentHeight, MeasureSpec.getMode(heightMeasureSpec))
            )


            // The rotation is re-applied on every sized measure with a nonzero mode, posted so it
            // runs outside this measure pass.
            if (rotationMode != 0) {
                findDescendant { it is TextureView }?.also { textureView ->
                    post { applyTextureRotation(textureView, this@RenderView) }
                }
            }

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Without a video size, the viewport reported is the width and height from the last
            // layout, not from this measure.
            viewportSize.set(width.coerceAtLeast(0), height.coerceAtLeast(0))
            player?.sendMessage("VIEWPORT_SIZE_CHANGED", viewportSize)

            layoutRequestedOnAttach = true
        }
    }

    /**
     * Each animation step stores the value and relayouts; onMeasure then keeps it because the
     * animator has started.
     */
    private fun animateWidth(animator: ValueAnimator) {
        currentWidth = animator.animatedValue as Int
        requestLayout()
    }

    private fun animateHeight(animator: ValueAnimator) {
        currentHeight = animator.animatedValue as Int
        requestLayout()
    }

    override fun onPrivateEvent(event: String, data: Any?) {
        // Rebuilds the leaf view for the stored dimension; nothing happens before a dimension
        // arrives or while it is empty.
        if (event == "INVALIDATE_SURFACE") {
            val dimension = mediaDimension ?: return
            if (dimension.dimensionType == MediaDimensionType.DIMENSION_EMPTY) return
            Logger.error(TAG, "onPrivateEvent: INVALIDATE_SURFACE")
            updateProjection(dimension)
        }
    }

    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        // Example: 1440x1080 with pixel ratio 4/3 gives 1440*1.333/1080, about 1.78.
        this.videoAspectRatio =
            if (height == 0) 1.0f else (width * pixelWidthHeightRatio) / height
        setVideoSize(width, height)
    }

    /**
     * 기존 Projection 을 담은 [View] 들은 Remove 되고, [MediaDimension] 에 정의된 projectionType 에 따라
     * [ProjectionRenderer] 와 [View] 가 다시 생성됩니다.
     */
    fun updateProjection(dimension: MediaDimension) {
        val stereoMode = dimension.stereoMode
        val projectionType = dimension.projectionType

        // Projection 에 따라 새로운 View 가 생성되기 전에 기존 ProjectionRenderer 를 정리한다.
        clearProjectionRenderer()

        // PLAIN uses the DVA filter view for Dolby Vision with DVA metadata and otherwise a
        // TextureView or SurfaceView. MULTIVIEW uses a multi-view. Every other type tries a 360
        // renderer and falls back to the plain view when none is created.
        when (projectionType) {
            MediaProjectionType.PROJECTION_PLAIN -> if (isDolbyVisionDva(dimension)) addDvaFilterView(dimension)
            else addTextureOrSurfaceView()

            MediaProjectionType.PROJECTION_MULTIVIEW -> addMultiView()
            else -> {
                val projection = createProjectionRenderer(projectionType)
                if (projection != null) {
                    projectionRenderer = projection
                    val projectionSurface = if (surfaceViewEnabled) {
                        Logger.error(TAG, "add GLSurfaceView")
                        GLSurfaceView(context)
                    } else {
                        Logger.error(TAG, "add GLTextureView")
                        // When createGLTextureView returns null, a GLSurfaceView is used instead.
                        createGLTextureView(context) ?: GLSurfaceView(context)
                    }
                    addProjectionView(projectionSurface)

                    // Assigned before initialize, so any surface the renderer reports from then on
                    // goes to the player.
                    projection.surfaceCallback = projectionSurfaceCallback

                    projection.initialize(
                        projectionSurface,
                        ProjectionConfig2(
                            stereoMode,
                            projectionType,
                            interactiveSensor,
                            ProjectionConfig(false, 1.0f, 8.0f, 1.0f),
                            displayMode
                        )
                    )
                } else {
                    addTextureOrSurfaceView()
                }
            }
        }
        // Runs after every rebuild, whichever branch was taken.
        onBindRenderViewCallback?.invoke()
    }

    /** projectionRenderer 를 reset 후 Release 합니다. */
    private fun clearProjectionRenderer() {
        Logger.error(TAG, "clearProjectionRenderer:")
        projectionRenderer?.also {
            // The field is nulled first, so isProjectionActive and touch forwarding stop seeing
            // the renderer before it is released.
            projectionRenderer = null
            it.onDetached()
            it.release()
        }
    }

    /**
     * Only non-plain, non-multiview types ask createMd360Renderer; updateProjection handles a null
     * result.
     */
    private fun createProjectionRenderer(projectionType: MediaProjectionType): ProjectionRenderer? =
        when (projectionType) {
            MediaProjectionType.PROJECTION_PLAIN,
            MediaProjectionType.PROJECTION_MULTIVIEW -> null

            else -> createMd360Renderer(context)
        }

    /** 파라미터 설정 후 [View] 를 RenderView 의 첫 번째 자식으로 추가합니다. */
    private fun addProjectionView(view: View) {
        Logger.error(TAG, "add RenderView : childCount = $childCount")

        // Clearing first keeps at most one leaf view plus the shutter. The leaf goes in at index 0
        // and the shutter is appended after it, so the shutter draws on top.
        removeChildViews()
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.gravity = gravity
        projectionView = view
        if (canMirror) view.scaleX = if (mirrorEnabled) -1.0f else 1.0f
        addView(view, 0, params)
        (layoutParams as? FrameLayout.LayoutParams)?.gravity = gravity
        shutterView?.also { addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)) }
        setVideoSize(videoWidth, videoHeight)
    }

    private fun addDvaFilterView(dimension: MediaDimension) {
        Logger.error(TAG, "add DvaFilterView")
        val dvaFilter = arrayListOf<VideoFilterView.VideoFilter>()
        // A filter carried in the dimension's extras takes precedence. The filter view supplies
        // the renderer, whose surfaces reach the player through projectionSurfaceCallback.
        val videoFilter = dimension.extras["key.extras.mediaDimension.videoFilter"] as? VideoFilterView.VideoFilter
        if (videoFilter != null) {
            dvaFilter.add(videoFilter)
        } else {
            // VideoTextureFilter is used when the dimension carries no filter of its own.
            dvaFilter.add(VideoTextureFilter())
        }
        val view = VideoFilterView(context, false, 3, dimension.copyProtected, videoFilters = dvaFilter)
        projectionRenderer = view.projectionRenderer.also {
            it.surfaceCallback = projectionSurfaceCallback
        }
        addProjectionView(view)
        // The player is assigned only after the view has been added.
        view.player = player
    }

    private fun addMultiView() {
        // Falls back to a plain view when no MultiView.Callback is found around this view.
        // MultiView2 is chosen when the media extras contain the autocam key.
        val controller = findMultiViewController(this)
        if (null == controller) {
            Logger.error(TAG, "No MultiView.Controller. Add PLAIN surface.")
            addTextureOrSurfaceView()
            return
        }
        Logger.error(TAG, "add MultiView: Controller=${controller.javaClass.simpleName}")
        val view: GlRenderView = if (player?.media?.extras?.containsKey("autocam") == true) {
            MultiView2(context)
        } else {
            MultiView(context)
        }

        if (mediaDimension?.copyProtected == true) {
            view.secure = true
        }
        projectionRenderer = view.projectionRenderer.also {
            it.surfaceCallback = projectionSurfaceCallback
        }
        addProjectionView(view)
        view.player = player
    }

    private fun addTextureOrSurfaceView() {
        // Copy-protected or HDR content, or a forced SurfaceView, takes the ResizableSurfaceView
        // path. Only otherwise is a TextureView used, which mirroring, rotation and
        // getCurrentFrame depend on. Copy-protected surfaces are marked secure.
        val isCopyProtected = mediaDimension?.copyProtected ?: false
        val isHdr = mediaDimension?.hdrType?.isHdr() ?: false
        val view = if (!isCopyProtected && !isHdr && !surfaceViewEnabled) {
            Logger.error(TAG, "add TextureView")
            TextureView(context).also {
                it.surfaceTextureListener = textureSurfaceListener
            }
        } else {
            Logger.error(TAG, "add SurfaceView: copyProtected=$isCopyProtected, isHdr=$isHdr")
            ResizableSurfaceView(context)
                .also {
                    it.holder.addCallback(surfaceHolderCallback)
                    if (isCopyProtected) {
                        it.setSecure(true)
                    }
                }
        }
        addProjectionView(view)
    }

    /** displayMode 가 NORMAL 일 때 터치 이벤트를 ProjectionRenderer 에 전달합니다. */
    fun onProjectionTouchEvent(event: MotionEvent?): Boolean {
        // Returns true without forwarding outside NORMAL mode or without a renderer, so the event
        // is treated as consumed.
        if (displayMode != DisplayMode.NORMAL) return true
        return projectionRenderer?.onTouchEvent(event) ?: true
    }

    fun trySetCameraMode(cameraMode: CameraMode): Boolean {
        // Requires the VR_PERSPECTIVE feature and an active renderer. cameraMode changes only when
        // the renderer's setCameraMode returns true; in every other case false is returned.
        if (Feature.VR_PERSPECTIVE.isFeatureEnabled(player?.features) && projectionRenderer?.isActive == true) {
            return projectionRenderer?.setCameraMode(cameraMode)
                ?.also {
                    if (it) {
                        this.cameraMode = cameraMode
                    }
                }
                ?: false
        }
        return false
    }

    fun setScaleOffset(factor: Float, scaleMode: Int) {
        // Ignored while a 360 projection is active. A factor of 0 turns the offset off; factor 0.5
        // places the size halfway between the two modes' sizes.
        if (isProjectionActive) return
        hasScaleOffset = factor != 0.0f
        scaleOffsetFactor = factor
        scaleOffsetMode = scaleMode
        requestLayout()
    }

    companion object {
        const val TAG = "RenderView"
        const val DEFAULT_ANIMATE_DURATION_MS = 200L
    }

    /**
     * True only while the leaf view is a TextureView.
     */
    val canMirror: Boolean get() = projectionView is TextureView

    /** 투영(360/VR) 렌더러가 활성 상태이면 true 를 반환합니다.  */
    val isProjectionActive: Boolean
        get() = (mediaDimension?.projectionType != MediaProjectionType.PROJECTION_PLAIN
                && mediaDimension?.projectionType != MediaProjectionType.PROJECTION_MULTIVIEW
                && projectionRenderer?.isActive == true)

    private fun isDolbyVisionDva(dimension: MediaDimension): Boolean {
        // True only when the player enables DVA_VIDEO_FILTER, the media extras hold a non-empty
        // DVA metadata string and the dimension is Dolby Vision.
        if (player?.features?.contains(Feature.DVA_VIDEO_FILTER) == true) {
            val dvaMeta = player?.media?.extras?.get("extra_dva_meta_key") as? String
            if (!dvaMeta.isNullOrEmpty() && dimension.hdrType == HdrType.DOLBY_VISION) {
                return true
            }
        }
        return false
    }

    fun requestAnimatedLayout(animate: Boolean = false) {
        // The flag is consumed by the next sized onMeasure; the shutter is relayouted alongside.
        animateOnNextMeasure = animate
        requestLayout()
        shutterView?.requestLayout()
    }

    fun attachPlayer(player: PrismPlayer?) {
        Logger.error(TAG, "attach player:")
        // The player is stored first so later surface callbacks reach it. SurfaceViews become
        // visible again, this view registers for events and DIMENSION_REQUIRE is sent; then
        // shutter and renderer are told about the player.
        this.player = player

        PlayerProperties.fromPlayer(player).displayMode = displayMode
        forEachDescendant {
            (it as? SurfaceView)?.visibility = View.VISIBLE
        }
        player?.addEventListener(this)
        player?.sendMessage("DIMENSION_REQUIRE", null, true)
        playerAttached = true

        shutterView?.attachPlayer(player)

        notifyRendererPlayerAttached()
    }

    /** Player 를 Detach 하고 활성 상태의 ProjectionRenderer 를 Release 합니다. */
    fun detachPlayer() {
        Logger.error(TAG, "detach player:")
        // The player's surface is cleared before SurfaceViews are hidden with GONE, which lets
        // their surfaces be destroyed.
        releaseRenderer()
        if (scaleAnimator.isStarted) scaleAnimator.cancel()
        player?.removeEventListener(this)
        setPlayerSurface(null)
        forEachDescendant {
            (it as? SurfaceView)?.visibility = View.GONE
        }
        shutterView?.detachPlayer()
        if (projectionRenderer?.isActive == true) {
            // The stored dimension is forgotten unless it is Dolby Vision, so the next equal
            // dimension rebuilds the view instead of taking the reuse path.
            if (mediaDimension?.hdrType != HdrType.DOLBY_VISION) mediaDimension = null
            clearProjectionRenderer()
        }
        player = null
        playerAttached = false
    }

    fun removeChildViews() {
        // Does nothing without children; otherwise removes the leaf and the shutter but keeps
        // shutterView so addProjectionView can add it again.
        if (childCount > 0) {
            projectionView?.also {
                projectionView = null
                removeView(it)
            }
            this@RenderView.shutterView?.also {
                this@RenderView.removeView(it)
            }
        }
    }

    /**
     * ProjectionRenderer 를 정리합니다.
     */
    fun reset() {
        clearProjectionRenderer()
    }

    fun releaseRenderer() {
        projectionRenderer?.onDetached()
    }

    fun notifyRendererPlayerAttached() {
        projectionRenderer?.onPlayerAttached()
    }

    /** 현재 TextureView 의 프레임을 Bitmap 으로 반환합니다. 크기가 0 이하이면 RenderView 의 크기를 사용합니다. */
    @JvmOverloads
    fun getCurrentFrame(width: Int = 0, height: Int = 0): Bitmap? {
        // A width or height of 0 or less falls back to this view's size, and null is returned if
        // that is still not positive. The bitmap is created at a third of each side, so 900x600
        // gives 300x200, and the texture content is copied into it.
        val view = findDescendant { it is TextureView } ?: return null
        val textureView = view as TextureView
        val frameWidth = if (width <= 0) getWidth() else width
        val frameHeight = if (height <= 0) getHeight() else height
        if (frameWidth <= 0 || frameHeight <= 0) return null
        val bitmap = Bitmap.createBitmap(resources.displayMetrics, frameWidth / 3, frameHeight / 3, Bitmap.Config.ARGB_8888)
        textureView.getBitmap(bitmap)
        return bitmap
    }

    fun getCurrentFrame(bitmap: Bitmap): Bitmap? {
        // Copies into the caller's bitmap; returns null when no TextureView is present.
        val view = findDescendant { it is TextureView } ?: return null
        return (view as TextureView).getBitmap(bitmap)
    }

    private fun findMultiViewController(
        view: View,
        depth: Int = 0,
        maxDepth: Int = 7
    ): MultiView.Callback? {
        // Walks up for at most maxDepth minus depth levels. Each level returns the view itself if
        // it is a MultiView.Callback, else the first callback found below a sibling, else moves to
        // the parent. It returns null at a non-ViewGroup parent or at the limit.
        var current: View = view
        var level = depth
        while (level < maxDepth) {
            if (current is MultiView.Callback) return current

            // 한 단계 아래에 존재하는 View 들에서도 Controller 를 찾습니다.
            current.getSiblings().forEach { sibling ->
                sibling.findDescendant { it is MultiView.Callback }?.also {
                    return it as MultiView.Callback
                }
            }

            current = current.parent as? ViewGroup ?: return null
            level++
        }
        return null
    }

    /**
     * onDimensionChanged's reuse path calls this interface's onDimensionChanged on the leaf view
     * when the view implements it; by default it does nothing.
     */
    interface ProjectionController {
        var player: PrismPlayer?

        val projectionRenderer: ProjectionRenderer

        fun onDimensionChanged(dimension: MediaDimension) {}
    }
}
