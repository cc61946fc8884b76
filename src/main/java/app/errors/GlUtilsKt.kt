/*
 * Helpers for GLES 2.0 work on the thread that owns the current GL context: draining GL errors,
 * building shaders and programs, filling direct float buffers, listing a program's active
 * attributes and uniforms, and creating an external texture. compileShader and createProgram log
 * failures and free what they created, while loadShader and linkProgram fail silently. Each of
 * them reports failure as handle 0, which deleteProgram and deleteShaders skip.
 */
package app.errors

import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLU
import com.naver.prismplayer.logger.Logger
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Marks the end of the C-style names written into byte arrays by glGetActiveUniform and
 * glGetActiveAttrib.
 */
private const val NUL_BYTE: Byte = 0

/**
 * Logs every pending GL error; when [checkError] is set, throws for the last one found.
 */
fun checkGlError(tag: String = "EglUtils", checkError: Boolean = false) {
    // glGetError returns one pending flag per call, so the loop drains them all; with two pending
    // flags both are logged and any exception names the one read second.
    var lastError = GLES20.GL_NO_ERROR
    while (true) {
        val error = GLES20.glGetError()
        if (error == GLES20.GL_NO_ERROR) break
        Logger.error(tag, "glError ${GLU.gluErrorString(error)}")
        lastError = error
    }
    if (checkError && lastError != GLES20.GL_NO_ERROR) {
        throw RuntimeException("glError ${GLU.gluErrorString(lastError)}")
    }
}

internal fun createFragmentShader(source: String) = loadShader(GLES20.GL_FRAGMENT_SHADER, source)

internal fun createVertexShader(source: String) = loadShader(GLES20.GL_VERTEX_SHADER, source)

/**
 * size counts floats, at 4 bytes each, so size 6 allocates 24 bytes; direct memory in native order
 * lets GL read the data.
 */
internal fun allocateFloatBuffer(size: Int): FloatBuffer =
    ByteBuffer.allocateDirect(size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()

/**
 * Returns the shader handle, or 0 after logging the info log with the source and deleting the
 * failed shader.
 */
internal fun compileShader(type: Int, source: String): Int {
    // create a vertex shader type (GLES20.GL_VERTEX_SHADER)
    // or a fragment shader type (GLES20.GL_FRAGMENT_SHADER)
    var shader = GLES20.glCreateShader(type)
    checkGlError("glCreateShader type=$type")

    GLES20.glShaderSource(shader, source)
    GLES20.glCompileShader(shader)

    val compiled = IntArray(1)
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0)
    if (compiled[0] != GLES20.GL_TRUE) {
        Logger.error(
            "addShader",
            "${GLES20.glGetShaderInfoLog(shader)}, source: $source"
        )
        GLES20.glDeleteShader(shader)
        shader = 0
    }

    return shader
}

internal fun floatBuffer(vertices: FloatArray) = createFloatBuffer(vertices)

/**
 * flip moves the position back to 0 and sets the limit to the float count so GL reads from the
 * start; the cast is needed because flip is declared to return Buffer.
 */
internal fun createFloatBuffer(vertices: FloatArray) =
    allocateFloatBuffer(vertices.size).put(vertices).flip() as FloatBuffer

internal fun createProgram(vertexCode: String, fragmentCode: String): Int {
    val vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexCode)
    val fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentCode)
    // If only one shader compiled, it is still deleted here, since deleteShaders ignores the 0.
    if (vertexShader == 0 || fragmentShader == 0) {
        deleteShaders(vertexShader, fragmentShader)
        return 0
    }
    var program = GLES20.glCreateProgram()
    checkGlError("glCreateProgram")
    if (program == 0) {
        deleteShaders(vertexShader, fragmentShader)
        return 0
    }

    GLES20.glAttachShader(program, vertexShader)
    checkGlError("glAttachShader")
    GLES20.glAttachShader(program, fragmentShader)
    checkGlError("glAttachShader")
    GLES20.glLinkProgram(program)

    val linkStatus = IntArray(1)
    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
    if (linkStatus[0] != GLES20.GL_TRUE) {
        Logger.error(
            "compileGlProgram",
            "Unable to link shader program:" + GLES20.glGetProgramInfoLog(program)
        )
        GLES20.glDeleteProgram(program)
        deleteShaders(vertexShader, fragmentShader)
        program = 0
    }
    // Called with defaults it only logs pending errors and never throws.
    checkGlError()
    return program
}

internal fun deleteProgram(program: Int) {
    if (program != 0) GLES20.glDeleteProgram(program)
}

internal fun deleteShaders(vararg shaders: Int) {
    shaders.forEach {
        if (it != 0) GLES20.glDeleteShader(it)
    }
}

/**
 * For the bytes a, b, NUL, x the result is 2; an array with no NUL yields its full size.
 */
internal fun stringLength(string: ByteArray) = findNulIndex(string)

internal fun findNulIndex(bytes: ByteArray): Int {
    for (i in bytes.indices) {
        if (bytes[i] == NUL_BYTE) return i
    }
    return bytes.size
}

internal fun getAttributes(program: Int): Array<VertexAttribute> {
    val maxSize = IntArray(1)
    GLES20.glGetProgramiv(program, GLES20.GL_ACTIVE_ATTRIBUTES, maxSize, 0)
    // Any program whose active attribute count is not exactly two throws IllegalStateException.
    if (maxSize[0] != 2) error("expected two attributes")

    val list = ArrayList<VertexAttribute>()
    (0 until maxSize[0]).forEach {
        list += VertexAttribute(program, it)
    }
    return list.toTypedArray()
}

/**
 * Each Uniform built here queries its own name, type and location in its constructor.
 */
internal fun getUniforms(program: Int): Array<Uniform> {
    val maxSize = IntArray(1)
    GLES20.glGetProgramiv(
        program,
        GLES20.GL_ACTIVE_UNIFORMS,
        maxSize,
        0
    )

    val list = ArrayList<Uniform>()
    (0 until maxSize[0]).forEach {
        list += Uniform(program, it)
    }
    return list.toTypedArray()
}

/**
 * Writes one new texture name into texId[0] and leaves it bound as an external OES texture on unit
 * 0.
 */
internal fun createExternalTexture(texId: IntArray): Int {
    GLES20.glGenTextures(1, texId, 0)
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texId[0])

    checkGlError("glExternalTextureOf")
    return texId[0]
}

private fun loadShader(shaderType: Int, source: String): Int {
    val shader = GLES20.glCreateShader(shaderType)
    if (shader == 0) return 0

    GLES20.glShaderSource(shader, source)
    GLES20.glCompileShader(shader)

    val compiled = IntArray(1)
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0)
    if (compiled[0] == 0) {
        GLES20.glDeleteShader(shader)
        return 0
    }
    return shader
}

/**
 * Does not delete the shaders on either path; the caller keeps ownership of them.
 */
internal fun linkProgram(vertexShader: Int, fragmentShader: Int): Int {
    val program = GLES20.glCreateProgram()
    if (program == 0) return 0

    GLES20.glAttachShader(program, vertexShader)
    GLES20.glAttachShader(program, fragmentShader)
    GLES20.glLinkProgram(program)
    val linkStatus = IntArray(1)
    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
    if (linkStatus[0] != GLES20.GL_TRUE) {
        GLES20.glDeleteProgram(program)
        return 0
    }
    return program
}
