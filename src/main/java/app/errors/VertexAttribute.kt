package app.errors

import android.opengl.GLES20
import java.nio.Buffer

/**
 * Reads the name and location of the active attribute at index from an already linked program.
 * Every GL call here needs a current context on this thread.
 */
internal class VertexAttribute(program: Int, index: Int) {
    val name: String
    val location: Int
    val index: Int

    private var size = 0
    private var buffer: Buffer? = null

    init {
        val maxSize = IntArray(1)
        GLES20.glGetProgramiv(
            program,
            GLES20.GL_ACTIVE_ATTRIBUTE_MAX_LENGTH,
            maxSize,
            0
        )

        val length = IntArray(1)
        val attributeSize = IntArray(1)
        val type = IntArray(1)
        val buf = ByteArray(maxSize[0])
        GLES20.glGetActiveAttrib(
            program, index, maxSize[0], length, 0,
            attributeSize, 0, type, 0, buf, 0
        )
        // The name ends at the first NUL. Any bytes after it in the buffer are ignored.
        name = String(buf, 0, stringLength(buf))
        location = GLES20.glGetAttribLocation(program, name)
        this.index = index
    }

    /**
     * Sets the vertex attribute to use the vertex data in the given buffer.
     *
     * @param buffer attribute buffer
     * @param size   amount of components per vertex attribute value
     */
    fun setBuffer(buffer: FloatArray, size: Int) {
        this.buffer = floatBuffer(buffer)
        this.size = size
    }

    /**
     * Binds the vertex attribute and prepares it for use in a new draw operation.
     */
    fun bind() {
        // Throws IllegalStateException if setBuffer was never called.
        check(buffer != null) { "call setBuffer before bind" }

        // clear buffer binding
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)

        // The pointer reads client memory, so GL_ARRAY_BUFFER is unbound first. Stride 0 means
        // size floats are tightly packed per vertex.
        GLES20.glVertexAttribPointer(
            location,
            size,
            GLES20.GL_FLOAT,
            false,
            0,
            buffer
        )

        GLES20.glEnableVertexAttribArray(location)
        checkGlError()
    }
}
