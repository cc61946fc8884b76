/*
 * Draws an external OES texture, such as a video frame, over the whole viewport with a small GLES
 * 2.0 program. initialize must run first, on the thread holding the GL context: it fills direct
 * buffers for four corner vertices, their texture coordinates and six indices, then compiles the
 * shaders. Each draw sets the viewport to the stored size, rebinds attributes, texture and
 * transform matrix, draws two triangles and disables the attribute arrays again.
 */
package com.naver.prismplayer.video

import android.opengl.GLES11Ext
import android.opengl.GLES20
import app.errors.checkGlError
import app.errors.createProgram
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

open class VideoTextureFilter : VideoFilterView.VideoFilter {

    /**
     * While null, postToRunner drops every block without running it.
     */
    override var runner: ((Runnable) -> Unit)? = null

    companion object {
        const val UNIT_SCALE = 1F
        /**
         * Passes positions through unchanged and multiplies each texture coordinate by
         * videoTextureTransform, so the caller's matrix decides which region of the texture is
         * sampled.
         */
        const val VERTEX_SHADER = "" +
                "\n" +
                "//position\n" +
                "attribute vec4 position;\n" +
                "\n" +
                "//camera transform and texture\n" +
                "uniform mat4 videoTextureTransform;\n" +
                "attribute vec4 videoTexCoordinate;\n" +
                "\n" +
                "//tex coords\n" +
                "varying vec2 v_VideoTexCoordinate;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    v_VideoTexCoordinate = (videoTextureTransform * videoTexCoordinate).xy;\n" +
                "    gl_Position = position;\n" +
                "}\n" +
                ""

        /**
         * samplerExternalOES is only available through the GL_OES_EGL_image_external extension,
         * which the #extension line requires.
         */
        const val FRAGMENT_SHADER = "" +
                "\n" +
                "#extension GL_OES_EGL_image_external : require\n" +
                "\n" +
                "precision mediump float;\n" +
                "uniform samplerExternalOES videoTexture;\n" +
                "\n" +
                "varying vec2 v_VideoTexCoordinate;\n" +
                "varying vec2 v_TexCoordinate;\n" +
                "\n" +
                "void main ()\n" +
                "{\n" +
                "    vec4 vColor = texture2D(videoTexture, v_VideoTexCoordinate);\n" +
                "    gl_FragColor = vColor;\n" +
                "\n" +
                "}\n" +
                ""

        // 2 triangle shape
        private val VERTEX_COORDS = floatArrayOf(
                -UNIT_SCALE, UNIT_SCALE,
                UNIT_SCALE, UNIT_SCALE,
                -UNIT_SCALE, -UNIT_SCALE,
                UNIT_SCALE, -UNIT_SCALE
        )
        /**
         * Vertices are the clip-space corners top-left, top-right, bottom-left, bottom-right;
         * triangles 0-1-2 and 1-3-2 together cover the full quad.
         */
        private val DRAW_ORDER = shortArrayOf(
                0, 1, 2,
                1, 3, 2
        )
    }

    /**
     * One pair per vertex in the same order; top corners get v = 1 because texture space has its
     * origin at the bottom-left.
     */
    private val TEXTURE_COORDS = floatArrayOf(
            0F, 1F,
            1F, 1F,
            0F, 0F,
            1F, 0F
    )

    override var programHandle: Int = 0
    private var drawOrderBuffer: ShortBuffer? = null
    private var vertexBuffer: FloatBuffer? = null
    private var texCoordBuffer: FloatBuffer? = null
    private var positionHandle = 0
    private var texCoordHandle = 0

    /**
     * Viewport size read by draw; it stays 0 × 0 until set.
     */
    private var width = 0
    private var height = 0

    /**
     * Unlike setViewportSize, these setters store any value, including 0.
     */
    fun setWidth(width: Int) {
        this.width = width
    }

    fun setHeight(height: Int) {
        this.height = height
    }

    fun getWidth(): Int = width

    fun getHeight(): Int = height

    /**
     * Ignores a size with either side 0 or below, keeping the previous viewport.
     */
    override fun setViewportSize(width: Int, height: Int) {
        if(width > 0 && height > 0) {
            this.width = width
            this.height = height
        }
    }

    override fun initialize() {
        initVertexBuffers()
        initTexCoordBuffer()
        programHandle = createProgram(VERTEX_SHADER, FRAGMENT_SHADER)
        // A handle of 0 is not a valid program object, so it is treated as a failure.
        if (programHandle == 0) throw RuntimeException("compiled program is zero")
    }

    override fun draw(textureId: Int, updatedFrameNumber: Long, transformMatrix: FloatArray) {

        GLES20.glViewport(0, 0, width, height)

        GLES20.glUseProgram(programHandle)
        checkGlError("UseProgram")

        // Attributes and the texture must be bound before drawElements reads them; disabling
        // afterwards leaves the arrays off between frames.
        setUniforms(textureId, transformMatrix)
        drawElements()
        disableAttribArrays()
    }

    /**
     * Invoke the GLES draw elements function
     */
    private fun drawElements() {
        // Reads six unsigned-short indices for the two triangles straight from client memory.
        GLES20.glDrawElements(
                GLES20.GL_TRIANGLES,
                DRAW_ORDER.size,
                GLES20.GL_UNSIGNED_SHORT,
                drawOrderBuffer
        )
    }

    private fun disableAttribArrays() {
        GLES20.glDisableVertexAttribArray(positionHandle)
        GLES20.glDisableVertexAttribArray(texCoordHandle)
    }

    /**
     * Hand the block to the runner, if one is set
     */
    fun postToRunner(block: () -> Unit) {
        // When a runner is set, it decides when and where the block runs.
        runner?.invoke(Runnable { block() })
    }

    /**
     * Set uniform values for GL ES
     * @param textureId surfaceTexture id
     * @param transformMatrix 4x4 texture transform matrix
     */
    private fun setUniforms(textureId: Int, transformMatrix: FloatArray) {

        // Names must match the shader sources exactly; an unknown name yields location -1.
        val rectangleTextureHandle =
                GLES20.glGetUniformLocation(programHandle, "videoTexture")

        val rectangleTransformHandle = GLES20.glGetUniformLocation(
                programHandle,
                "videoTextureTransform"
        )

        texCoordHandle =
                GLES20.glGetAttribLocation(programHandle, "videoTexCoordinate")

        positionHandle = GLES20.glGetAttribLocation(
                programHandle,
                "position"
        )

        //! Prepare positions
        GLES20.glEnableVertexAttribArray(positionHandle)

        // Two floats per vertex, 8 bytes apart, matching the layout written by initVertexBuffers.
        GLES20.glVertexAttribPointer(
                positionHandle,
                2,
                GLES20.GL_FLOAT,
                false,
                2 * 4,
                vertexBuffer
        )

        //! Texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)

        GLES20.glBindTexture(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                textureId
        )

        // Sampler value 0 selects texture unit 0, matching the glActiveTexture call above.
        GLES20.glUniform1i(rectangleTextureHandle, 0)

        //! Prepare Texture Coordinates
        GLES20.glEnableVertexAttribArray(texCoordHandle)

        GLES20.glVertexAttribPointer(
                texCoordHandle,
                2,
                GLES20.GL_FLOAT,
                false,
                2 * 4,
                texCoordBuffer
        )

        // transformMatrix needs at least 16 floats from offset 0, read as column-major since
        // transpose is false.
        GLES20.glUniformMatrix4fv(rectangleTransformHandle, 1, false, transformMatrix, 0)
    }

    /**
     * Initialize the texture coordinate buffer
     */
    private fun initTexCoordBuffer() {
        // 8 floats × 4 bytes = 32 bytes; native byte order is needed because GL reads the raw
        // memory, and position(0) rewinds after put so GL starts at the first value.
        texCoordBuffer = ByteBuffer
                .allocateDirect(TEXTURE_COORDS.size * 4)
                .apply { order(ByteOrder.nativeOrder()) }
                .asFloatBuffer()
                ?.apply { put(TEXTURE_COORDS) }
                ?.apply { position(0) }
    }

    /**
     * Initialize the vertex and draw order buffers
     */
    private fun initVertexBuffers() {

        //draw order
        drawOrderBuffer = ByteBuffer
                .allocateDirect(DRAW_ORDER.size * 2)
                .apply { order(ByteOrder.nativeOrder()) }
                .asShortBuffer()
                ?.apply { put(DRAW_ORDER) }
                ?.apply { position(0) }

        // vertex position
        vertexBuffer = ByteBuffer
                .allocateDirect(VERTEX_COORDS.size * 4)
                .apply { order(ByteOrder.nativeOrder()) }
                .asFloatBuffer()
                ?.apply { put(VERTEX_COORDS) }
                .apply { this?.position(0) }
    }
}
