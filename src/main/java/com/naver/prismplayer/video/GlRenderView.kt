/*
 * Renders a player's video frames through OpenGL ES 2.0 as a stack of textured or gradient quads
 * drawn over a GLSurfaceView. Callers edit `glObjects` on the main thread; `refreshGlObjects`
 * diffs them into `activeGlObjects` under `glObjectsLock` and raises dirty flags on the renderer.
 * On the GL thread, `onDrawFrame` takes a snapshot of the active list, rebuilds only the vertex
 * buffers those flags name, sets uniforms for each object and draws them in list order. The
 * renderer creates the video Surface on the GL thread and posts it to registered surface callbacks
 * on the main thread. Window attachment, lifecycle state and `rendererPaused` together decide
 * whether the GLSurfaceView resumes or pauses.
 */
package com.naver.prismplayer.video

import com.naver.prismplayer.scheduler.postToMainThread
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLES20.GL_COLOR_BUFFER_BIT
import android.opengl.GLES20.GL_DEPTH_BUFFER_BIT
import android.opengl.GLES20.glActiveTexture
import android.opengl.GLES20.glBindTexture
import android.opengl.GLES20.glBlendFunc
import android.opengl.GLES20.glClear
import android.opengl.GLES20.glDeleteShader
import android.opengl.GLES20.glDrawElements
import android.opengl.GLES20.glEnable
import android.opengl.GLES20.glGenTextures
import android.opengl.GLES20.glGetAttribLocation
import android.opengl.GLES20.glGetUniformLocation
import android.opengl.GLES20.glTexParameterf
import android.opengl.GLES20.glUniform1f
import android.opengl.GLES20.glUniform1i
import android.opengl.GLES20.glUniform3f
import android.opengl.GLES20.glUniform4f
import android.opengl.GLES20.glUniformMatrix4fv
import android.opengl.GLES20.glUseProgram
import android.opengl.GLES20.glViewport
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.FloatRange
import com.naver.prismplayer.Lifecycle
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer

import com.naver.prismplayer.ui.SharedSurface
import com.naver.prismplayer.ui.applySurfaceTag
import com.naver.prismplayer.video.omnidirection.ProjectionConfig2
import com.naver.prismplayer.video.omnidirection.ProjectionRenderer
import app.errors.createFragmentShader
import app.errors.createVertexShader
import app.errors.deleteProgram
import app.errors.deleteShaders
import app.errors.linkProgram
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.IntBuffer
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * FrameLayout that hosts one full-size GLSurfaceView and owns both the object lists and the
 * renderer. The view's own `alpha` is multiplied into every sprite's alpha. Subclasses can pick
 * `projectionMode`, supply `glObjects` and hook frames through the open `on*` and `shouldRender`
 * methods.
 */
open class GlRenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), RenderView.ProjectionController {
    /**
     * Read in `onSurfaceChanged` to pick the matrix put in `mvpMatrix`. A change therefore takes
     * effect only on the next surface size change.
     */
    enum class ProjectionMode {
        ORTHOGONAL,
        PERSPECTIVE
    }

    /**
     * A drawable layer whose rectangles are fractions of the surface, from 0 to 1. `name` is the
     * key for the renderer's buffer maps and must be unique within a list; both `updateGlObjects`
     * and `refreshGlObjects` throw on duplicates.
     */
    interface GlObject {
        fun copy(): GlObject
        val sourceRect: RectF
        val targetRect: RectF
        val name: String
        val depth: Float
        var isActive: Boolean
        /**
         * True also for squares, since the test is `<=`. For example, a 0.5 by 0.5 source counts
         * as portrait.
         */
        val isPortrait: Boolean
            get() = sourceRect.width() <= sourceRect.height()
        /**
         * Uses exact float equality, so a source of 0.9999 by 1 is not full size.
         */
        val isFullSize: Boolean
            get() = sourceRect.width() == 1f && sourceRect.height() == 1f

        /**
         * Copies the fields of `o` that differ into this object and returns the change bits OR'ed
         * together. A source change plus a depth change gives 0x02 or 0x04 = 0x06.
         */
        fun diff(o: GlObject): Int

        /**
         * Bit flags that `refreshGlObjects` maps to renderer dirty flags: SOURCE means sprite
         * texture buffers, TARGET means vertex buffers, PROPERTIES means uniforms only, and DEPTH
         * means both buffers plus a list rebuild.
         */
        companion object DEFAULT {
            const val CHANGE_NONE = 0x00
            /**
             * Equal to -1, which has every bit set, so callers compare it with `==` before testing
             * the single bits.
             */
            const val CHANGE_INCOMPATIBLE = -0x01
            const val CHANGE_TARGET = 0x01
            const val CHANGE_SOURCE = 0x02
            const val CHANGE_DEPTH = 0x04
            const val CHANGE_PROPERTIES = 0x08
        }
    }

    /**
     * Draws a crop of the video (`sourceRect`) into a screen area (`targetRect`). Rectangles use a
     * top-left origin, because the renderer flips Y when it builds buffers. `shadowSize` grows the
     * drawn quad by that fraction of its size and replaces the outer band with a dark fade.
     * `blurSize` sets the number of sampling rings and `blurStepSize` sets their spacing in
     * texels.
     */
    data class GlVideoSprite(
        override val sourceRect: RectF = RectF(0f, 0f, 1f, 1f),
        override val targetRect: RectF = RectF(0f, 0f, 1f, 1f),
        override val name: String = "",
        override var isActive: Boolean = true,
        @FloatRange(from = 0.0, to = 1.0) override var depth: Float = 0f,
        @FloatRange(from = 0.0, to = 1.0) var alpha: Float = 1.0f,
        @FloatRange(from = 0.0, to = 0.5) var roundness: Float = 0.0f,
        @FloatRange(from = 0.0, to = 0.5) var shadowSize: Float = 0.0f,
        var tintColor: Int = Color.BLACK,
        @FloatRange(from = 0.0, to = 1.0) var tintColorRate: Float = 0f,
        var blurSize: Int = 0,
        var blurStepSize: Float = 0f
    ) : GlObject {
        /**
         * Passes new RectF instances because `diff` mutates the rects in place with `set`; a plain
         * data-class copy would share them with the original.
         */
        override fun copy(): GlObject = copy(
            RectF(sourceRect),
            RectF(targetRect)
        )

        /**
         * A different subclass or a different name means the entries cannot be matched up, so the
         * caller replaces the whole list instead of patching it.
         */
        override fun diff(o: GlObject): Int {
            if (o !is GlVideoSprite) return GlObject.CHANGE_INCOMPATIBLE
            if (name != o.name) return GlObject.CHANGE_INCOMPATIBLE

            var flags = GlObject.CHANGE_NONE

            if (sourceRect != o.sourceRect) {
                flags = flags or GlObject.CHANGE_SOURCE
                sourceRect.set(o.sourceRect)
            }

            // A change to `shadowSize` counts as a target change because `onDrawFrame` scales the
            // vertex quad by `shadowSize + 1`.
            if (targetRect != o.targetRect || shadowSize != o.shadowSize) {
                flags = flags or GlObject.CHANGE_TARGET
                targetRect.set(o.targetRect)
                shadowSize = o.shadowSize
            }

            if (depth != o.depth) {
                flags = flags or GlObject.CHANGE_DEPTH
                depth = o.depth
            }

            // These values reach the shader only as uniforms each frame, so they need no buffer
            // rebuild, only a refreshed snapshot.
            if (alpha != o.alpha
                || roundness != o.roundness
                || tintColor != o.tintColor
                || tintColorRate != o.tintColorRate
                || isActive != o.isActive
                || blurSize != o.blurSize
                || blurStepSize != o.blurStepSize
            ) {
                flags = flags or GlObject.CHANGE_PROPERTIES
                alpha = o.alpha
                roundness = o.roundness
                tintColor = o.tintColor
                tintColorRate = o.tintColorRate
                isActive = o.isActive
                blurSize = o.blurSize
                blurStepSize = o.blurStepSize
            }

            return flags
        }
    }

    /**
     * Gradient overlay drawn without a texture. `dimForce` becomes the output alpha, and
     * `dimAngle` (in degrees) rotates the start→center→end color gradient across `targetRect`.
     */
    data class GlDim(
        override val sourceRect: RectF = RectF(0f, 0f, 1f, 1f),
        override val targetRect: RectF = RectF(0f, 0f, 1f, 1f),
        override val name: String = "",
        override var isActive: Boolean = true,
        override var depth: Float = 0f,
        @FloatRange(from = 0.0, to = 360.0) var dimAngle: Float = 0f,
        var dimStartColor: Int = Color.BLACK,
        var dimCenterColorRate: Float = 0f,
        var dimCenterColor: Int = Color.GRAY,
        var dimEndColor: Int = Color.WHITE,
        @FloatRange(from = 0.0, to = 1.0) var dimForce: Float = 0.5f
    ) : GlObject {

        override fun copy(): GlObject = copy(
            RectF(sourceRect),
            RectF(targetRect)
        )

        /**
         * Same matching and copy-on-difference scheme as the sprite version, except that here only
         * `targetRect` triggers CHANGE_TARGET.
         */
        override fun diff(o: GlObject): Int {
            if (o !is GlDim) return GlObject.CHANGE_INCOMPATIBLE
            if (name != o.name) return GlObject.CHANGE_INCOMPATIBLE

            var flags = GlObject.CHANGE_NONE

            if (sourceRect != o.sourceRect) {
                flags = flags or GlObject.CHANGE_SOURCE
                sourceRect.set(o.sourceRect)
            }

            if (targetRect != o.targetRect) {
                flags = flags or GlObject.CHANGE_TARGET
                targetRect.set(o.targetRect)
            }

            if (depth != o.depth) {
                flags = flags or GlObject.CHANGE_DEPTH
                depth = o.depth
            }


            if (isActive != o.isActive
                || dimAngle != o.dimAngle
                || dimStartColor != o.dimStartColor
                || dimCenterColorRate != o.dimCenterColorRate
                || dimCenterColor != o.dimCenterColor
                || dimEndColor != o.dimEndColor
                || dimForce != o.dimForce
            ) {
                flags = flags or GlObject.CHANGE_PROPERTIES
                isActive = o.isActive
                dimAngle = o.dimAngle
                dimStartColor = o.dimStartColor
                dimCenterColorRate = o.dimCenterColorRate
                dimCenterColor = o.dimCenterColor
                dimEndColor = o.dimEndColor
                dimForce = o.dimForce
            }

            return flags
        }
    }

    /**
     * Maps each uniform to its GLSL name. `ordinal` indexes `GlRenderer.uniformLocations`, so
     * adding an entry grows that array automatically, but the name must match the fragment or
     * vertex shader source.
     */
    enum class GlLocations(val shaderValueName: String) {
        Matrix("uMatrix"),
        StMatrix("uSTMatrix"),
        Alpha("uAlpha"),
        Roundness("uRoundness"),
        ScreenRect("uScreenRect"),
        Dimed("uDimed"),
        CenterColorRate("uCenterColorRate"),
        DimedAngle("uDimedAngle"),
        DimedStartColor("uDimedStartColor"),
        DimedCenterColor("uDimedCenterColor"),
        DimedEndColor("uDimedEndColor"),
        ShadowSize("uShadowSize"),
        ShadowRadius("uShadowRadius"),
        TintColor("uTintColor"),
        TintColorRate("uTintColorRate"),
        BlurSize("uBlurSize"),
        BlurStepSize("uBlurStepSize"),
        TextureWidth("uTextureWidth"),
        TextureHeight("uTextureHeight")

    }

    /**
     * Runs on the GLSurfaceView render thread. It owns the GL program, the external video texture
     * and the per-object vertex buffers. It learns about object changes only through the atomic
     * dirty flags and `activeGlObjects`, which it reads under `glObjectsLock`.
     */
    inner class GlRenderer : GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener {
        private var vertexShader: Int = 0
        private var fragmentShader: Int = 0
        private var program: Int = 0
        private var textureId: Int = 0

        private var positionLocation: Int = 0
        private var texCoordLocation: Int = 0
        /**
         * Filled once per program in `setupAttributes`, in enum order.
         */
        private val uniformLocations = Array(GlLocations.values().size) { 0 }

        private var surfaceTexture: SurfaceTexture? = null
        private var surface: Surface? = null

        private val projectionMatrix = FloatArray(16)
        private val viewMatrix = FloatArray(16)
        private val mvpMatrix = FloatArray(16)
        private val textureMatrix = FloatArray(16)
        /**
         * Render-thread copy of `activeGlObjects`. It lets drawing run outside `glObjectsLock`
         * while the main thread keeps editing.
         */
        private val glObjectsSnapshot = mutableListOf<GlObject>()
        /**
         * Texture-coordinate quads built from `sourceRect`, keyed by object name. A null value
         * means an empty rect, and that object is skipped.
         */
        private val spriteBuffers = mutableMapOf<String, FloatBuffer?>()
        /**
         * Clip-space position quads built from `targetRect`, keyed by object name.
         */
        private val objectBuffers = mutableMapOf<String, FloatBuffer?>()
        /**
         * Released texture-coordinate buffers wait here for `createVertexBuffer` to refill them,
         * which avoids a new direct allocation on every change.
         */
        private val bufferPool = LinkedList<FloatBuffer>()
        /**
         * Scratch array of 4 vertices × 3 coordinates, overwritten by every `createVertexBuffer`
         * call.
         */
        private val quadVertices = FloatArray(12)
        /**
         * Two triangles over the four quad vertices: (0,1,2) and (1,2,3).
         */
        private val drawOrder = shortArrayOf(0, 1, 2, 1, 2, 3)
        /**
         * Set by `onFrameAvailable` and consumed once per draw, so several frame signals between
         * two draws lead to one `updateTexImage`.
         */
        private val frameAvailable = AtomicBoolean(false)
        /**
         * Each flag is cleared with compareAndSet inside the locked block of `onDrawFrame`, so a
         * flag raised during a draw is picked up by the next frame.
         */
        private val spriteBuffersDirty = AtomicBoolean(false)
        private val objectBuffersDirty = AtomicBoolean(false)
        private val drawBuffersDirty = AtomicBoolean(false)
        /**
         * Set by `captureFrame`. The next drawn frame reads the pixels and clears the flag.
         */
        val captureRequested = AtomicBoolean(false)

        /**
         * Direct buffer in native byte order, as `glDrawElements` needs, holding 6 shorts × 2
         * bytes. Position is reset to 0 so the draw reads from the start.
         */
        private val drawOrderBuffer = ByteBuffer.allocateDirect(drawOrder.size * 2)
            .order(ByteOrder.nativeOrder())
            .asShortBuffer()
            .put(drawOrder)
            .apply { position(0) }

        /**
         * Order matters: attribute and uniform lookups need the linked program, and the texture
         * step creates the Surface that callbacks receive.
         */
        override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
            Logger.info(TAG, "Renderer.onSurfaceCreated()")
            createProgram()
            setupAttributes()
            createTexture()
        }

        /**
         * Stores the size for `onDrawFrame`, builds the projection for the current
         * `projectionMode` and tells callbacks about the new size.
         */
        override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
            Logger.info(TAG, "Renderer.onSurfaceChanged(${width}x$height)")
            // Locked because `onDrawFrame` reads the same Point.
            synchronized(surfaceSize) {
                surfaceSize.set(width, height)
            }
            when (projectionMode) {
                // Uses a 90° field of view with aspect 1, and a camera at z = 2 looking at the
                // origin with +Y up. The result is combined into `mvpMatrix`.
                ProjectionMode.PERSPECTIVE -> {
                    Matrix.perspectiveM(
                        projectionMatrix,
                        0,
                        90f,
                        1f,
                        0f,
                        2f
                    )
                    Matrix.setLookAtM(
                        viewMatrix,
                        0,
                        0f,
                        0f,
                        2.0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        1f,
                        0f
                    )
                    Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0)
                }
                // Maps the -1..1 cube onto itself, so the clip-space quads from
                // `createVertexBuffer` land on screen unchanged.
                ProjectionMode.ORTHOGONAL -> {
                    Matrix.orthoM(
                        mvpMatrix,
                        0,
                        -1f,
                        1f,
                        -1f,
                        1f,
                        -1f,
                        1f
                    )
                }
            }
            glViewport(0, 0, width, height)
            // Skipped when `createTexture` has not yet made a Surface.
            surface?.let { notifySurfaceChanged(it, width, height) }
        }

        /**
         * Only raises flags; `onDrawFrame` clears them. Calling it with every argument false
         * changes nothing.
         */
        fun markDirty(objects: Boolean = false, sprites: Boolean = false, draw: Boolean = false) {
            if (objects) objectBuffersDirty.set(true)
            if (sprites) spriteBuffersDirty.set(true)
            if (draw) drawBuffersDirty.set(true)
        }

        /**
         * Per frame: latch a new video frame, refresh the snapshot and buffers if any dirty flag
         * is set, draw each active object as one quad, then answer any pending capture.
         */
        override fun onDrawFrame(gl: GL10) {
            val width: Float
            val height: Float
            synchronized(surfaceSize) {
                width = surfaceSize.x.toFloat()
                height = surfaceSize.y.toFloat()
            }
            val viewWidth: Int
            val viewHeight: Int
            synchronized(viewSize) {
                viewWidth = viewSize.x
                viewHeight = viewSize.y
            }
            // Both sizes start at -1, so nothing is drawn until `onSurfaceChanged` and
            // `onSizeChanged` have each run once.
            if (width <= 0f || height <= 0f || viewWidth <= 0 || viewHeight <= 0) {
                return
            }
            // `updateTexImage` must run on the thread that owns the GL context. The transform
            // matrix from the texture is sent as `uSTMatrix` below.
            if (frameAvailable.compareAndSet(true, false)) {
                surfaceTexture?.let {
                    it.updateTexImage()
                    val ts = it.timestamp
                    it.getTransformMatrix(textureMatrix)
                    onFrameTimestamp(ts)
                }
            }
            // Checked after the texture update, so the frame is still consumed and its timestamp
            // reported even when a subclass skips drawing.
            if (shouldRender().not()) {
                return
            }
            // The matrices are sent again every frame because `reset` and program recreation
            // discard uniform state.
            glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
            glUniformMatrix4fv(
                getUniformLocation(GlLocations.Matrix),
                1,
                false,
                mvpMatrix,
                0
            )
            glUniformMatrix4fv(
                getUniformLocation(GlLocations.StMatrix),
                1,
                false,
                textureMatrix,
                0
            )

            // The video texture uses the external OES target, which matches `samplerExternalOES`
            // in the fragment shader.
            glActiveTexture(GLES20.GL_TEXTURE0)
            glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
            // Reads `activeGlObjects` only while holding the lock that the main thread uses in
            // `refreshGlObjects` and `updateGlObjects`.
            synchronized(glObjectsLock) {
                val spriteDirty = spriteBuffersDirty.compareAndSet(true, false)
                if (spriteDirty) {
                    // Old texture-coordinate buffers go back to the pool before new ones are built
                    // from it.
                    recycleBuffers(spriteBuffers)
                }
                val objectDirty = objectBuffersDirty.compareAndSet(true, false)
                val drawDirty = drawBuffersDirty.compareAndSet(true, false)
                if (spriteDirty || objectDirty || drawDirty) {
                    // Any dirty flag refreshes the snapshot through `replaceSprites`. A
                    // properties-only change, such as alpha going from 1 to 0.5, stops here and
                    // reaches the GPU through the uniforms in the draw loop.
                    glObjectsSnapshot.replaceSprites(activeGlObjects)
                    if (spriteDirty) {
                        glObjectsSnapshot.forEach { obj ->
                            if (obj is GlVideoSprite) {
                                // No clip-space mapping (`flip` false), so texture coordinates
                                // stay in 0..1, with Y flipped to match the bottom-up texture
                                // space.
                                spriteBuffers[obj.name] = createRectBuffer(obj.sourceRect, false)
                            }
                        }
                    }
                    // Sprites are enlarged by the shadow and placed at z = 1 - depth. For example,
                    // depth 0.3 gives z 0.7. Dims keep their exact rect at z 1.
                    if (objectDirty) {
                        glObjectsSnapshot.forEach { obj ->
                            objectBuffers[obj.name] = if (obj is GlVideoSprite) {
                                createRectBuffer(
                                    rect = obj.targetRect,
                                    flip = true,
                                    scale = obj.shadowSize + 1f,
                                    depth = 1f - obj.depth
                                )
                            } else {
                                createRectBuffer(obj.targetRect, true)
                            }
                        }
                    }
                }
            }
            // Drawing walks the snapshot in list order outside the lock. With blending on, later
            // entries are composited over earlier ones.
            glObjectsSnapshot.forEach { obj ->
                val vertexBuffer = objectBuffers[obj.name] ?: return@forEach
                if (obj.isActive.not()) return@forEach
                when (obj) {
                    is GlVideoSprite -> {
                        val textureBuffer = spriteBuffers[obj.name] ?: return@forEach
                        drawSprite(obj, textureBuffer, vertexBuffer, width, height)
                    }
                    is GlDim -> {
                        drawDim(obj, vertexBuffer, width, height)
                    }
                    else -> {
                    }
                }
                // Uses whatever position, texcoord and uniform state the branch above left bound.
                glDrawElements(
                    GLES20.GL_TRIANGLES,
                    drawOrder.size,
                    GLES20.GL_UNSIGNED_SHORT,
                    drawOrderBuffer
                )
            }
            // Reads back the frame just drawn, before the buffer swap, using the view size rather
            // than the surface size.
            if (captureRequested.compareAndSet(true, false)) {
                notifyFrameCaptured(captureBitmap(0, 0, viewWidth, viewHeight, gl))
            }
        }

        /**
         * May be called on another thread. It only flags the frame and asks the GL thread to draw;
         * the texture itself is updated in `onDrawFrame`.
         */
        override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
            frameAvailable.set(true)
            glSurfaceView.requestRender()
        }

        /**
         * Rewinds the buffer before binding, because `glVertexAttribPointer` reads from the
         * buffer's current position. Each vertex is 3 floats, with a stride of 12 bytes.
         */
        private fun bindPositionAttrib(buffer: FloatBuffer) {
            buffer.position(0)
            GLES20.glEnableVertexAttribArray(positionLocation)
            GLES20.glVertexAttribPointer(
                positionLocation,
                COORDS_PER_VERTEX,
                GLES20.GL_FLOAT,
                false,
                VERTEX_STRIDE,
                buffer
            )
        }

        private fun bindTexCoordAttrib(buffer: FloatBuffer) {
            buffer.position(0)
            GLES20.glEnableVertexAttribArray(texCoordLocation)
            GLES20.glVertexAttribPointer(
                texCoordLocation,
                COORDS_PER_VERTEX,
                GLES20.GL_FLOAT,
                false,
                VERTEX_STRIDE,
                buffer
            )
        }

        /**
         * Any failure, including a huge `w * h` allocation, becomes null instead of an exception
         * on the render thread.
         */
        fun captureBitmap(x: Int, y: Int, w: Int, h: Int, gl: GL10): Bitmap? {
            return runCatching {
                val bitmapBuffer = IntArray(w * h)
                val bitmapSource = IntArray(w * h)
                val intBuffer: IntBuffer = IntBuffer.wrap(bitmapBuffer)
                intBuffer.position(0)
                gl.glReadPixels(x, y, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, intBuffer)
                var offset1: Int
                var offset2: Int
                // Flip rows vertically and swap red/blue channels (RGBA -> ARGB)
                for (i in 0 until h) {
                    offset1 = i * w
                    // Rows are mirrored because GL returns the bottom row first while Bitmap
                    // expects the top row first. With h = 4, row 0 goes to row 3.
                    offset2 = (h - i - 1) * w
                    for (j in 0 until w) {
                        val texturePixel = bitmapBuffer[offset1 + j]
                        val blue = texturePixel shr 16 and 0xff
                        val red = texturePixel shl 16 and 0x00ff0000
                        // Keeps the bits under mask 0xFF00FF00 and swaps the low and third bytes.
                        // For example, 0x11223344 becomes 0x11443322.
                        val pixel = texturePixel and -0xff0100 or red or blue
                        bitmapSource[offset2 + j] = pixel
                    }
                }
                Bitmap.createBitmap(
                    bitmapSource,
                    w,
                    h,
                    Bitmap.Config.ARGB_8888
                )
            }.getOrNull()
        }

        /**
         * Sets every uniform the sprite branch of the fragment shader reads, then binds texture
         * coordinates. `glDrawElements` is issued afterwards by the caller.
         */
        private fun drawSprite(
            sprite: GlVideoSprite,
            textureBuffer: FloatBuffer,
            vertexBuffer: FloatBuffer,
            surfaceWidth: Float,
            surfaceHeight: Float
        ) {
            bindPositionAttrib(vertexBuffer)
            applySpriteAlpha(sprite)
            glUniform1f(
                getUniformLocation(GlLocations.ShadowSize),
                sprite.shadowSize
            )
            // Shadow band width in pixels. For example, shadowSize 0.1 on a 1080-wide surface with
            // a 0.5-wide target gives 54, and the shader fades across half of that.
            glUniform1f(
                getUniformLocation(GlLocations.ShadowRadius),
                sprite.shadowSize * surfaceWidth * sprite.targetRect.width()
            )
            glUniform1i(
                getUniformLocation(GlLocations.BlurSize),
                sprite.blurSize
            )
            glUniform1f(
                getUniformLocation(GlLocations.BlurStepSize),
                sprite.blurStepSize
            )
            // Pixel size the whole texture would have at this scale, so blur steps become
            // texel-sized. With target width 0.5 and source width 0.5 on 1080, one step is
            // blurStepSize / 1080.
            glUniform1f(
                getUniformLocation(GlLocations.TextureWidth),
                surfaceWidth * sprite.targetRect.width() / sprite.sourceRect.width()
            )
            glUniform1f(
                getUniformLocation(GlLocations.TextureHeight),
                surfaceHeight * sprite.targetRect.height() / sprite.sourceRect.height()
            )

            glUniform3f(
                getUniformLocation(GlLocations.TintColor),
                sprite.tintColor.redRatio,
                sprite.tintColor.greenRatio,
                sprite.tintColor.blueRatio
            )
            glUniform1f(
                getUniformLocation(GlLocations.TintColorRate),
                sprite.tintColorRate
            )
            // Sets roundness and the pixel rect, both of which the rounding and shadow code in the
            // shader need.
            applySpriteUniforms(sprite, surfaceWidth, surfaceHeight)
            bindTexCoordAttrib(textureBuffer)
        }

        /**
         * Sprite 들을 랜더링하면서 uAlpha 를 세팅
         */
        private fun applySpriteAlpha(sprite: GlVideoSprite) {
            // Multiplies the View's own `alpha` with the sprite's. For example, a view at 0.5 and
            // a sprite at 0.8 draw at 0.4.
            glUniform1f(
                getUniformLocation(GlLocations.Alpha),
                alpha * sprite.alpha
            )

            //Dim 효과를 겹쳐 적용하는 break shader 내의 연산을 스킵해야 해서 0으로 넣어줌
            glUniform1f(
                getUniformLocation(GlLocations.Dimed), 0f
            )
        }

        /**
         * Dims bind only positions. The shader's dim branch never samples the texture, so texture
         * coordinates are not needed.
         */
        private fun drawDim(
            dim: GlDim,
            vertexBuffer: FloatBuffer,
            surfaceWidth: Float,
            surfaceHeight: Float
        ) {
            bindPositionAttrib(vertexBuffer)
            applyDimUniforms(dim, surfaceWidth, surfaceHeight)
        }

        /**
         * dim 렌더링에서는 딤의 강도를 정해주는 uDimed 에 alpha 를 넣어줌.
         */
        private fun applyDimUniforms(dim: GlDim, surfaceWidth: Float, surfaceHeight: Float) {
            // Converts the top-left fractional rect into bottom-up pixel coordinates. Target (0.1,
            // 0.2, 0.6, 0.7) on a 1000×500 surface gives left 100, bottom 150, right 600, top 400.
            glUniform4f(
                getUniformLocation(GlLocations.ScreenRect),
                surfaceWidth * dim.targetRect.left,
                surfaceHeight * (1 - dim.targetRect.bottom),
                surfaceWidth * dim.targetRect.right,
                surfaceHeight * (1 - dim.targetRect.top)
            )

            //Dim 효과의 적용 강도.
            glUniform1f(
                getUniformLocation(GlLocations.Dimed), dim.dimForce
            )

            //Dim 효과 적용 각도
            glUniform1f(
                getUniformLocation(GlLocations.DimedAngle), dim.dimAngle
            )

            //Gradient의 중심 색 위치.
            glUniform1f(
                getUniformLocation(GlLocations.CenterColorRate), dim.dimCenterColorRate
            )

            //Dim 효과의 색
            glUniform3f(
                getUniformLocation(GlLocations.DimedStartColor),
                dim.dimStartColor.redRatio,
                dim.dimStartColor.greenRatio,
                dim.dimStartColor.blueRatio
            )

            glUniform3f(
                getUniformLocation(GlLocations.DimedCenterColor),
                dim.dimCenterColor.redRatio,
                dim.dimCenterColor.greenRatio,
                dim.dimCenterColor.blueRatio
            )

            glUniform3f(
                getUniformLocation(GlLocations.DimedEndColor),
                dim.dimEndColor.redRatio,
                dim.dimEndColor.greenRatio,
                dim.dimEndColor.blueRatio
            )
        }

        /**
         * Does nothing when no program exists. It drops the ids so the next `onSurfaceCreated`
         * builds everything again, and forgets the Surface after tagging it.
         */
        fun reset() {
            if (program == 0) {
                return
            }
            Logger.info(TAG, "Renderer.reset()")
            deleteProgram(program)
            deleteShaders(vertexShader, fragmentShader)
            program = 0
            vertexShader = 0
            fragmentShader = 0
            surface?.applySurfaceTag("GlRenderView.Renderer.reset()")
            surface = null
        }

        /**
         * Standard alpha blending: source × alpha plus destination × (1 - alpha). All uniform
         * locations are cached here, so every draw-time lookup is an array read.
         */
        private fun setupAttributes() {
            glEnable(GLES20.GL_BLEND)
            glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            positionLocation = glGetAttribLocation(program, "aPosition")
            texCoordLocation = glGetAttribLocation(program, "aTexCoord")
            for (loc in GlLocations.values()) {
                uniformLocations[loc.ordinal] =
                    glGetUniformLocation(program, loc.shaderValueName)
            }
        }

        /**
         * Also sets `uScreenRect`, using the same conversion as the dim path, for the shader's
         * pixel-space corner and shadow tests.
         */
        private fun applySpriteUniforms(
            sprite: GlVideoSprite, surfaceWidth: Float, surfaceHeight: Float
        ) {
            glUniform1f(
                getUniformLocation(GlLocations.Roundness),
                sprite.roundness
            )
            glUniform4f(
                getUniformLocation(GlLocations.ScreenRect),
                surfaceWidth * sprite.targetRect.left,
                surfaceHeight * (1 - sprite.targetRect.bottom),
                surfaceWidth * sprite.targetRect.right,
                surfaceHeight * (1 - sprite.targetRect.top)
            )
        }

        /**
         * Compiles both shaders, links them and makes the program current. Each failure path
         * deletes what was already created and leaves `program` at 0.
         */
        private fun createProgram() {
            // Passes positions through `uMatrix` and texture coordinates through the
            // SurfaceTexture transform in `uSTMatrix`.
            val vertexShaderCode = """
                attribute vec4 aPosition;//Vertex Position
                attribute vec4 aTexCoord;//S T texture coordinates
                varying vec2 vTexCoord;
                uniform mat4 uMatrix;
                uniform mat4 uSTMatrix;
              
                void main() {
                    vTexCoord = (uSTMatrix * aTexCoord).xy;
                    gl_Position = uMatrix*aPosition;
                }
            """
            vertexShader = createVertexShader(vertexShaderCode)
            if (vertexShader == 0) {
                Logger.error(TAG, "Failed to create Vertex Shader")
                return
            }

            // `uDimed` > 0 selects the gradient dim path. Otherwise the sprite path applies
            // rounded-corner alpha (corner radius = rect width × uRoundness, e.g. 400 px × 0.1 =
            // 40 px), then either the shadow edge fade or a box blur of uBlurSize × 8 + 1
            // equal-weight samples (17 for size 2), then the tint mix color × (1 - rate) + tint ×
            // rate.
            val fragmentShaderCode = """
                #extension GL_OES_EGL_image_external : require
                precision mediump float;
                varying vec2 vTexCoord;
                uniform samplerExternalOES sTexture;
                
                uniform float uAlpha;
                uniform float uRoundness;
                uniform vec4 uScreenRect;   //left, bottom, right, top
                
                uniform float uDimed;
                uniform float uDimedAngle;
                uniform vec3 uDimedStartColor;
                uniform float uCenterColorRate;
                uniform vec3 uDimedCenterColor;
                uniform vec3 uDimedEndColor;
                
                uniform float uShadowSize;
                uniform float uShadowRadius;
                
                uniform int uBlurSize;
                uniform float uBlurStepSize;
                uniform float uTextureWidth;
                uniform float uTextureHeight;
                
                uniform float uTintColorRate;
                uniform vec3 uTintColor;
                
                //라운드에 넣을 알파를 계산하는 함수
                float getRoundnessAlpha(){
                    //0이면 불필요한 연산을 피하기 위해 리턴한다.
                    if(uRoundness == 0.0) 
                        return 1.0;
                    
                    //기준점이 될 거리. 
                    float radius = (uScreenRect[2] - uScreenRect[0]) * uRoundness;
                
                    vec2 vertices[4];
                    vec2 vertexOrigin[4];
                    
                    //네 귀퉁의의 좌표와 
                    vertices[0] = vec2(uScreenRect[0], uScreenRect[1]); //left top
                    vertices[1] = vec2(uScreenRect[0], uScreenRect[3]); //left bottom
                    vertices[2] = vec2(uScreenRect[2], uScreenRect[1]); //right top
                    vertices[3] = vec2(uScreenRect[2], uScreenRect[3]); //right bottom
                    
                    //프래그먼트 포지션과 거리를 계산할, 기준점. 네 귀퉁이로부터 (R , R)만큼 안쪽 방향으로 떨어져 있다
                    vertexOrigin[0] = vec2(vertices[0].x + radius, vertices[0].y + radius);
                    vertexOrigin[1] = vec2(vertices[1].x + radius, vertices[1].y - radius);
                    vertexOrigin[2] = vec2(vertices[2].x - radius, vertices[2].y + radius);
                    vertexOrigin[3] = vec2(vertices[3].x - radius, vertices[3].y - radius);
                    
                    //네 귀퉁이로부터 r / r 안에 들어와있고
                    //기준점으로 부터 거리가 r보다 크면 alpha = 0, 그 외에는 1
                    for(int i = 0 ; i < 4 ; ++i){
                        if(abs(gl_FragCoord.x - vertices[i].x) < radius 
                           && abs(gl_FragCoord.y - vertices[i].y) < radius 
                           && (gl_FragCoord.x - vertexOrigin[i].x) * (gl_FragCoord.x - vertexOrigin[i].x) 
                            + (gl_FragCoord.y - vertexOrigin[i].y) * (gl_FragCoord.y - vertexOrigin[i].y) 
                            > radius * radius)
                            return 0.0;
                    }
                
                    return 1.0;
                }
                
                //dim에 사용할 그라디엔트 및 딤의 회전 각도 계
                vec3 getGradientColor(){
                    //0도의 기준점
                    vec2 center = (uScreenRect.zw + uScreenRect.xy) * 0.5;
                    float radian = radians(uDimedAngle);
                    float radius = (uScreenRect[2] - uScreenRect[0]) * 0.5;
                
                    float xRate = cos(radian);
                    float yRate = sin(radian);
                
                    vec2 rotatedGradientOrigin = vec2(xRate * radius, yRate * radius);
                    vec2 start = center - rotatedGradientOrigin;
                    vec2 end = center + rotatedGradientOrigin;
                    
                    float screenWidth = (uScreenRect[2] - uScreenRect[0]);
                    float gradientLength = (gl_FragCoord.x - start.x) * xRate + (gl_FragCoord.y - start.y) * yRate;
                    float gradientRate = gradientLength / screenWidth;
                
                    if(uCenterColorRate == 0.0){
                        return mix(uDimedEndColor,uDimedStartColor, gradientRate );
                    }		    
                    else{
                
                        if(gradientRate < 0.5)
                            return mix(uDimedStartColor,uDimedCenterColor, gradientRate * 2.0 +  uCenterColorRate);
                        else
                            return mix(uDimedCenterColor,uDimedEndColor,  (gradientRate - 0.5) * 2.0 - uCenterColorRate);
                    }
                } 
                
                //영상 일부를 쉐도우로 대체. 
                vec4 getShadowColor(){
 
                    float radius = uShadowRadius * 0.5; 
                    float ratio = (uScreenRect[2] - uScreenRect[0]) / (uScreenRect[3] - uScreenRect[1]) ; 
            
                    float intensityX = 1.0;
                    float intensityY = 1.0;
            
                    if(gl_FragCoord.x < uScreenRect[0] + radius){
                        intensityX = 1.0 - (uScreenRect[0] + radius - gl_FragCoord.x) / radius;
                    }
                    if(gl_FragCoord.x > uScreenRect[2] - radius){
                        intensityX = 1.0 - (gl_FragCoord.x - (uScreenRect[2] - radius)) / radius;
                    }
                    if(gl_FragCoord.y < uScreenRect[1] + radius){
                        intensityY = 1.0 - (uScreenRect[1] + radius - gl_FragCoord.y) / radius;	
                    }
                    if(gl_FragCoord.y > uScreenRect[3] - radius){
                        intensityY = 1.0 - (gl_FragCoord.y - (uScreenRect[3] - radius)) / radius;  
                    }
                    
                    if(intensityX == 1.0 && intensityY == 1.0)
                        return vec4(texture2D(sTexture, vTexCoord).xyz,1);
                    else
                        return vec4(0.0,0.0,0.0, (intensityX + intensityY)* 0.25);   
                }
                
                //필터의 컬러 계산. 현재 블러만 적용 중.
                vec4 getFilterColor(){
                    
                    float stepX = uBlurStepSize / uTextureWidth;
                    float stepY = uBlurStepSize / uTextureHeight;
                    
                    float rate = 1.0 / float( uBlurSize * 8 + 1);
                        
                    vec4 color = texture2D(sTexture, vTexCoord) * rate;
                    
                    for(int i = 1 ; i <= uBlurSize ; i++)
                    {
                        float index = float(i);
                        color += texture2D(sTexture, vec2(vTexCoord.x + stepX * index, vTexCoord.y)) * rate;
                        color += texture2D(sTexture, vec2(vTexCoord.x - stepX * index, vTexCoord.y)) * rate;
                        color += texture2D(sTexture, vec2(vTexCoord.x, vTexCoord.y + stepY * index)) * rate;
                        color += texture2D(sTexture, vec2(vTexCoord.x, vTexCoord.y - stepY * index)) * rate;
                        
                        color += texture2D(sTexture, vec2(vTexCoord.x + stepX * index, vTexCoord.y + stepY * index)) * rate;
                        color += texture2D(sTexture, vec2(vTexCoord.x + stepX * index, vTexCoord.y - stepY * index)) * rate;
                        color += texture2D(sTexture, vec2(vTexCoord.x - stepX * index, vTexCoord.y + stepY * index)) * rate;
                        color += texture2D(sTexture, vec2(vTexCoord.x - stepX * index, vTexCoord.y - stepY * index)) * rate;
                    }
                    
                    return color;
                    
                }
                
                void main() {

                    //GlDim 렌더링
                    if(uDimed > 0.0){
                        vec3 gradientColor = getGradientColor();
                        gl_FragColor = vec4(gradientColor.xyz, uDimed);
                    } 
                    //GlVidoeSprite 렌더링
                    else{
                        float alpha = min(getRoundnessAlpha(), uAlpha);
                        vec4 color;
                        
                        if(uShadowSize > 0.0){
                            color = getShadowColor(); 
                        }
                        else{
                            color = getFilterColor();  
                        }
                        
                        gl_FragColor = vec4(color.xyz * (1.0 - uTintColorRate) + uTintColor * uTintColorRate, color.a * alpha);
                    } 
                }
                
            """
            // On failure the vertex shader is deleted as well, so no half-built pair is left
            // behind.
            fragmentShader = createFragmentShader(fragmentShaderCode)
            if (fragmentShader == 0) {
                Logger.error(TAG, "Failed to create Fragment Shader")
                glDeleteShader(vertexShader)
                vertexShader = 0
                return
            }
            program = linkProgram(vertexShader, fragmentShader)
            if (program == 0) {
                Logger.error(TAG, "Failed to create Program")
                glDeleteShader(vertexShader)
                vertexShader = 0
                glDeleteShader(fragmentShader)
                fragmentShader = 0
                return
            }

            // Activate program
            glUseProgram(program)
        }

        /**
         * Creates the external texture and its SurfaceTexture, which is the frame source for the
         * video. Minification uses nearest sampling and magnification uses linear.
         */
        private fun createTexture() {
            val textures = IntArray(1)
            glGenTextures(1, textures, 0)
            textureId = textures[0]
            glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
            glTexParameterf(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_MIN_FILTER,
                GL10.GL_NEAREST.toFloat()
            )
            glTexParameterf(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_MAG_FILTER,
                GL10.GL_LINEAR.toFloat()
            )
            // Frame callbacks from this texture drive `frameAvailable` and `requestRender`.
            surfaceTexture = SurfaceTexture(textureId).apply {
                setOnFrameAvailableListener(this@GlRenderer)
            }
            // The Surface being replaced is tagged before a new SharedSurface is built around the
            // new SurfaceTexture.
            surface?.applySurfaceTag("projection surface changed!")
            surface = SharedSurface(
                surfaceTexture!!,
                true,
                this@GlRenderView::class.java.simpleName
            )
            // Listeners get the Surface later, on the main thread, through `postToMainThread`.
            notifySurfaceCreated(surface!!)
        }

        private fun getUniformLocation(location: GlLocations): Int = uniformLocations[location.ordinal]

        /**
         * Fills `quadVertices` in the order right-bottom, left-bottom, right-top, left-top, each
         * with z = `depth`, and copies it into a pooled or newly allocated direct buffer. Y is
         * always flipped; `flip` only adds the 0..1 to -1..1 mapping.
         */
        private fun createVertexBuffer(
            left: Float,
            top: Float,
            right: Float,
            bottom: Float,
            flip: Boolean,
            depth: Float = 1f
        ): FloatBuffer {
            // Maps a 0..1 coordinate into -1..1 clip space when the receiver is true
            infix fun Boolean.toClipSpace(value: Float): Float = if (this) value * 2 - 1 else value

            fun flipY(value: Float): Float = 1.0f - value

            // With `flip` true, rect (0.15, 0.15, 0.85, 0.85) gives left -0.7, top 0.7, right 0.7,
            // bottom -0.7. With `flip` false, (0, 0, 1, 1) gives left 0, top 1, right 1, bottom 0.
            val sl = flip toClipSpace left
            val st = flip toClipSpace flipY(top)
            val sr = flip toClipSpace right
            val sb = flip toClipSpace flipY(bottom)
            quadVertices.apply {
                set(0, sr)
                set(1, sb)
                set(2, depth)

                set(3, sl)
                set(4, sb)
                set(5, depth)

                set(6, sr)
                set(7, st)
                set(8, depth)

                set(9, sl)
                set(10, st)
                set(11, depth)
            }
            // A pooled buffer is refilled and rewound. Otherwise 12 floats × 4 bytes are allocated
            // in native order.
            return if (bufferPool.isNotEmpty()) {
                bufferPool.poll()!!.apply {
                    put(quadVertices)
                    position(0)
                }
            } else {
                val bb = ByteBuffer.allocateDirect(quadVertices.size * 4)
                bb.order(ByteOrder.nativeOrder())
                bb.asFloatBuffer().apply {
                    put(quadVertices)
                    position(0)
                }
            }
        }

        /**
         * Grows the rect evenly on every side by half of (scale - 1). Scale 1.2 turns (0.25, 0.25,
         * 0.75, 0.75) into (0.15, 0.15, 0.85, 0.85).
         */
        private fun createRectBuffer(
            rect: RectF,
            flip: Boolean,
            scale: Float = 1f,
            depth: Float = 1f
        ): FloatBuffer? {
            // Returns null for an empty rect, which `onDrawFrame` treats as "do not draw this
            // object".
            if (rect.isEmpty) {
                return null
            }
            val dx = (scale - 1f) * 0.5f
            val dy = dx
            return createVertexBuffer(
                rect.left - dx,
                rect.top - dy,
                rect.right + dx,
                rect.bottom + dy,
                flip,
                depth
            )
        }

        private fun recycleBuffer(buffer: FloatBuffer) {
            bufferPool.add(buffer)
        }

        /**
         * Returns every non-null buffer to the pool and empties the map, so stale names cannot be
         * drawn.
         */
        private fun recycleBuffers(map: MutableMap<String, FloatBuffer?>) {
            map.values.forEach { buffer ->
                if (buffer != null) {
                    recycleBuffer(buffer)
                }
            }
            map.clear()
        }

        /**
         * Converts a color channel from 0..255 to 0..1 for `glUniform3f`. For example, Color.RED
         * gives red 1, green 0, blue 0.
         */
        private val Int.redRatio get() = (Color.red(this) / 255f)
        private val Int.greenRatio get() = (Color.green(this) / 255f)
        private val Int.blueRatio get() = (Color.blue(this) / 255f)
    }

    /**
     * Lets this view serve as the projection renderer. Camera and touch input are refused, and
     * surface callbacks are forwarded to the outer view's callback set.
     */
    inner class ProjectionRendererImpl : ProjectionRenderer {
        /**
         * Swapping the callback unregisters the previous one before registering the new one, so
         * exactly one of them is active at a time.
         */
        override var surfaceCallback: VideoSurfaceCallback? = null
            set(callback) {
            field?.let {
                removeSurfaceCallback(it)
            }
            field = callback
            if (callback != null) {
                addSurfaceCallback(callback)
            }
        }

        /**
         * Goes through the `player` setter, so `onPlayerDetached` runs for the current player.
         */
        override fun release() {
            player = null
        }

        override fun setCameraMode(cameraMode: CameraMode): Boolean = false

        override fun onTouchEvent(event: MotionEvent?): Boolean = false

        override val isActive: Boolean = true

        override fun initialize(view: View, config: ProjectionConfig2) {
        }

        override fun onDetached() {
            onSurfaceReset()
        }

        override fun onPlayerAttached() {
            onRendererStart()
        }

        override fun setDisplayMode(displayMode: DisplayMode) {
        }
    }

    companion object {
        const val TAG = "GlRenderView"
        /**
         * Each vertex carries x, y and z. The stride is 3 floats × 4 bytes = 12.
         */
        const val COORDS_PER_VERTEX = 3
        const val VERTEX_STRIDE = COORDS_PER_VERTEX * 4
    }

    //region Properties
    override var player: PrismPlayer? = null
        set(value) {
            // Assigning the same player is ignored. Otherwise the old player is detached before
            // the new one is attached.
            if (field == value) return
            val old = field
            field = value
            if (old != null) onPlayerDetached(old)
            if (value != null) onPlayerAttached(value)
        }

    override val projectionRenderer: ProjectionRenderer = ProjectionRendererImpl()

    /**
     * Pausing always pauses the GLSurfaceView. Unpausing resumes it only while the view is
     * attached and the lifecycle is not paused; unlike `updateRenderState`, this path does not
     * reset the renderer.
     */
    @set:Synchronized
    @get:Synchronized
    var rendererPaused = false
        set(value) {
            if (field == value) return
            field = value
            if (value) {
                glSurfaceView.onPause()
            } else if (!paused && attached) {
                glSurfaceView.onResume()
            }
        }
    //endregion

    //region Lifecycle handling
    private var attached = false
        set(value) {
            // Each real change re-evaluates whether rendering should run.
            if (field == value) return
            field = value
            updateRenderState()
        }

    private var paused = false
        set(value) {
            // Mirrors the lifecycle state set in `onLifecycleChanged` and re-evaluates rendering
            // on each change.
            if (field == value) return
            field = value
            updateRenderState()
        }

    /**
     * Stops the lifecycle observation when run in `onDetachedFromWindow`.
     */
    private var lifecycleDisposer: Runnable? = null
    //endregion

    //region Resource
    private val glObjectsLock = Any()
    /**
     * Main-thread list that callers edit. `refreshGlObjects` diffs it against `activeGlObjects`.
     */
    open val glObjects = mutableListOf<GlObject>()
    /**
     * Only read when the GL surface changes size.
     */
    open val projectionMode = ProjectionMode.ORTHOGONAL
    /**
     * Shared between threads and guarded by `glObjectsLock`. `diff` mutates its entries in place,
     * and the renderer snapshots it.
     */
    val activeGlObjects = mutableListOf<GlObject>()
    /**
     * True while an off-main-thread update is waiting for its main-thread half. During that time
     * `refreshGlObjects` does nothing.
     */
    private val glObjectsUpdating = AtomicBoolean(false)
    private val glSurfaceView = GLSurfaceView(context)
    private val renderer = GlRenderer()
    /**
     * Copy-on-write set, so callbacks can be added or removed while a notification iterates over
     * it.
     */
    private val surfaceCallbacks = CopyOnWriteArraySet<VideoSurfaceCallback>()
    /**
     * Starts at -1 so `onDrawFrame` skips drawing until a real size arrives. Both Points are used
     * as their own locks.
     */
    private val surfaceSize = Point(-1, -1)
    private val viewSize = Point(-1, -1)
    /**
     * Holds one callback at a time. A second `captureFrame` before the capture replaces the first
     * callback.
     */
    private var frameCaptureCallback: ((Bitmap?) -> Unit)? = null

    /**
     * `setSecure` asks the platform to keep the surface content out of screenshots and non-secure
     * displays.
     */
    var secure: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            glSurfaceView.setSecure(value)
        }

    //endregion

    init {
        // Requests an OpenGL ES 2.0 context, which the GLSL 1.00 shaders require. `setRenderer`
        // must come after this call.
        glSurfaceView.setEGLContextClientVersion(2)
        glSurfaceView.setRenderer(renderer)
        addView(
            glSurfaceView,
            FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        )
    }

    //region Public method
    val glVideoSprites
        get() = glObjects.mapNotNull { it as? GlVideoSprite }

    /**
     * The next notification posted to the main thread no longer reaches this callback.
     */
    fun removeSurfaceCallback(callback: VideoSurfaceCallback) {
        surfaceCallbacks.remove(callback)
    }

    fun addSurfaceCallback(callback: VideoSurfaceCallback) {
        surfaceCallbacks.add(callback)
    }

    /**
     * Replaces the object list. Names must be unique because buffers are keyed by name.
     */
    fun updateGlObjects(glObjects: List<GlObject>, callback: (() -> Unit)? = null) {
        // On the main thread only `glObjects` is replaced. The renderer sees the change after
        // `refreshGlObjects` runs, for example through `invalidate`.
        if (Looper.getMainLooper() === Looper.myLooper()) {
            this.glObjects.replaceSprites(glObjects)
            callback?.invoke()
            return
        }
        // `filter` keeps only first occurrences of each name, so a shorter result means a
        // duplicate name and the call throws.
        val set = HashSet<String>()
        glObjects.filter { set.add(it.name) }
            .takeIf { it.size != glObjects.size }
            ?.let {
                throw Exception("code error = Duplicate GlObject name. The name property must be unique in list.")
            }
        // Off the main thread, the active list is replaced and the buffers are marked dirty at
        // once. Main-thread refreshes are blocked until the posted block brings `glObjects` in
        // line.
        glObjectsUpdating.set(true)
        synchronized(glObjectsLock) {
            activeGlObjects.replaceSprites(glObjects)
        }
        renderer.markDirty(objects = true, sprites = true, draw = false)
        // `glObjectsUpdating` is cleared before `refreshGlObjects`, which would otherwise return
        // early.
        postToMainThread {
            this.glObjects.replaceSprites(glObjects)
            glObjectsUpdating.set(false)
            refreshGlObjects()
            callback?.invoke()
        }
    }

    /**
     * Any invalidate also pushes pending `glObjects` edits to the renderer.
     */
    override fun invalidate() {
        super.invalidate()
        refreshGlObjects()
    }

    /**
     * The bitmap, or null on failure, arrives on the main thread after the next drawn frame.
     */
    fun captureFrame(callback: (Bitmap?) -> Unit) {
        frameCaptureCallback = callback
        renderer.captureRequested.set(true)
    }
    //endregion

    //region Renderer related
    fun updateRenderState() {
        Logger.info(
            TAG,
            "${if (paused) "Pause" else "Play"} Renderer. attached=$attached"
        )
        // Forces both buffer sets to rebuild on the next drawn frame.
        renderer.markDirty(objects = true, sprites = true, draw = false)
        // Rendering needs all three conditions. Any other state pauses the view and clears the
        // program ids, so `onSurfaceCreated` rebuilds them.
        if (attached && paused.not() && rendererPaused.not()) {
            glSurfaceView.onResume()
        } else {
            glSurfaceView.onPause()
            renderer.reset()
        }
    }

    /**
     * Brings `activeGlObjects` up to date with `glObjects` and tells the renderer which buffers to
     * rebuild. Entries are compared by position, so moving an object to another index counts as an
     * incompatible change.
     */
    fun refreshGlObjects() {
        // Skipped while an off-main-thread update is in flight, since `glObjects` is stale until
        // its posted block runs.
        if (glObjectsUpdating.get()) {
            return
        }
        var rebuild = false
        var spritesChanged = false
        var objectsChanged = false
        var drawChanged = false
        synchronized(glObjectsLock) {
            val set = HashSet<String>()
            activeGlObjects.filter { set.add(it.name) }
                .takeIf { it.size != activeGlObjects.size }
                ?.let {
                    throw Exception("code error = Duplicate GlObject name. The name property must be unique in list.")
                }

            // A size change means the entries cannot be paired by index, so everything is rebuilt.
            if (glObjects.size != activeGlObjects.size) {
                rebuild = true
                spritesChanged = true
                objectsChanged = true
                drawChanged = true
            } else {
                var index = 0
                for (glObject in glObjects) {
                    // `diff` copies the main-thread values into the active entry, so uniform-only
                    // edits need no list replacement.
                    val flags = activeGlObjects[index].diff(glObject)
                    if (flags == GlObject.CHANGE_INCOMPATIBLE) {
                        rebuild = true
                        spritesChanged = true
                        objectsChanged = true
                        break
                    }
                    if (flags.hasFlag(GlObject.CHANGE_SOURCE)) {
                        spritesChanged = true
                    }
                    if (flags.hasFlag(GlObject.CHANGE_TARGET)) {
                        objectsChanged = true
                    }
                    if (flags.hasFlag(GlObject.CHANGE_PROPERTIES)) {
                        drawChanged = true
                    }
                    // Depth enters the vertex z coordinate, so both buffer sets are rebuilt and
                    // the list is replaced.
                    if (flags.hasFlag(GlObject.CHANGE_DEPTH)) {
                        spritesChanged = true
                        objectsChanged = true
                        rebuild = true
                    }
                    index++
                }
            }

            // Replacing the list leaves the renderer keys in sync after reorders, additions or
            // removals.
            if (rebuild) {
                activeGlObjects.replaceSprites(glObjects)
            }
        }
        // Flags are raised outside the lock; the render thread picks them up on its next frame.
        renderer.markDirty(
            objects = objectsChanged,
            sprites = spritesChanged,
            draw = drawChanged
        )
        if (objectsChanged || spritesChanged || drawChanged) {
            onGlObjectsChanged()
        }
    }
    //endregion

    //region Event handling
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Locked because `onDrawFrame` reads `viewSize` on the render thread.
        synchronized(viewSize) {
            viewSize.set(w, h)
        }
        renderer.markDirty(objects = false, sprites = false, draw = false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Setting `attached` through its setter can resume rendering, before the lifecycle is
        // applied below.
        attached = true
        Lifecycle.current.also {
            onLifecycleChanged(it)
            // The current state is applied before observing starts, so `paused` is correct from
            // the first frame.
            lifecycleDisposer = Lifecycle.observe {
                onLifecycleChanged(it)
            }
        }
    }

    override fun onDetachedFromWindow() {
        // The observer is disposed before `attached` becomes false and the renderer pauses.
        lifecycleDisposer?.run()
        lifecycleDisposer = null
        attached = false
        super.onDetachedFromWindow()
    }

    /**
     * Subclasses can override this to map lifecycle states to `paused` differently.
     */
    open fun onLifecycleChanged(lifecycle: Lifecycle) {
        paused = lifecycle.isStoppedNotRetained()
    }
    //endregion

    //region Notification
    private fun notifySurfaceChanged(surface: Surface, width: Int, height: Int) {
        // Surface events come from the GL thread and are handed to listeners on the main thread.
        postToMainThread {
            Logger.info(TAG, "notifySurfaceChanged: ${width}x$height")
            surfaceCallbacks.forEach {
                it.onSurfaceChanged(surface, width, height)
            }
        }
    }

    private fun notifySurfaceCreated(surface: Surface) {
        postToMainThread {
            Logger.info(TAG, "notifySurfaceCreated")
            surfaceCallbacks.forEach {
                it.onSurfaceCreated(surface)
            }
        }
    }

    /**
     * Clears the callback after one use, so each `captureFrame` gets at most one result.
     */
    private fun notifyFrameCaptured(it: Bitmap?) {
        postToMainThread {
            frameCaptureCallback?.invoke(it)
            frameCaptureCallback = null
        }
    }


    /**
     * Runs on the caller's thread whenever `refreshGlObjects` finds any change.
     */
    open fun onGlObjectsChanged() {
    }

    /**
     * Runs on the render thread with the SurfaceTexture timestamp of each newly latched frame.
     */
    open fun onFrameTimestamp(ts: Long) {
    }

    /**
     * Runs on the render thread every frame, after the texture update. Returning false skips the
     * clear and the drawing.
     */
    open fun shouldRender(): Boolean {
        return true
    }

    /**
     * Called from the `player` setter after the field already holds the new player.
     */
    open fun onPlayerAttached(player: PrismPlayer) {
    }

    open fun onPlayerDetached(player: PrismPlayer) {
    }

    //endregion
    //region Internal Callback
    fun onSurfaceReset() {
    }

    /**
     * Invoked by `ProjectionRendererImpl.onPlayerAttached`.
     */
    fun onRendererStart() {
    }

    //endregion
}
