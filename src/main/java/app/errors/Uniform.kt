/*
 * Wraps one active uniform of a linked program. The constructor reads the uniform's name, GL type
 * and location. setValues, setFloat and setTexture only store data, and bind() later uploads it to
 * whichever program is in use. Float and 4x4 matrix uniforms read from the values array, and
 * sampler uniforms bind the stored texture to the stored unit.
 */
package app.errors

import android.opengl.GLES11Ext
import android.opengl.GLES20

private const val SAMPLER_2D_TYPE = GLES20.GL_SAMPLER_2D
private const val SAMPLER_EXTERNAL_2D = GLES11Ext.GL_SAMPLER_EXTERNAL_OES

internal class Uniform(program: Int, index: Int) {
    private val type: Int
    /**
     * Sixteen floats hold one 4x4 matrix; a float uniform reads only values[0].
     */
    private val values = FloatArray(16)

    val name: String
    val location: Int
    private var textureId = 0
    private var textureUnit = 0

    init {
        val maxLength = IntArray(1)
        GLES20.glGetProgramiv(
            program,
            GLES20.GL_ACTIVE_UNIFORM_MAX_LENGTH,
            maxLength,
            0
        )

        val type = IntArray(1)
        val size = IntArray(1)
        // Sized by the program's longest uniform name, including its NUL.
        val name = ByteArray(maxLength[0])
        GLES20.glGetActiveUniform(
            program, index, maxLength[0], IntArray(1), 0,
            size, 0, type, 0, name, 0
        )

        // Cut at the first NUL so trailing buffer bytes do not end up in the name.
        this.name = String(name, 0, stringLength(name))
        this.location = GLES20.glGetUniformLocation(program, this.name)
        this.type = type[0]
    }

    /**
     * Copies value.size floats from index 0, and more than 16 makes arraycopy throw; shorter input
     * leaves later slots unchanged.
     */
    fun setValues(value: FloatArray) {
        System.arraycopy(value, 0, this.values, 0, value.size)
    }

    fun setTexture(textureId: Int, textureUnit: Int) {
        this.textureId = textureId
        this.textureUnit = textureUnit
    }

    fun setFloat(value: Float) {
        values[0] = value
    }

    /**
     * glUniform calls affect the current program, so the owning program must be in use before this
     * runs.
     */
    fun bind() {
        when (type) {
            GLES20.GL_FLOAT -> {
                GLES20.glUniform1fv(location, 1, values, 0)
                checkGlError()
            }

            GLES20.GL_FLOAT_MAT4 -> {
                GLES20.glUniformMatrix4fv(location, 1, false, values, 0)
                checkGlError()
            }

            else -> {
                // Every type other than float and mat4 lands here, so a vec2 uniform fails this
                // check or the inner error.
                check(textureId != 0) { "call setSamplerTexId before bind" }
                // A unit number n selects GL_TEXTURE0 + n; unit 1 activates GL_TEXTURE1.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit)
                when (type) {
                    SAMPLER_2D_TYPE -> GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
                    SAMPLER_EXTERNAL_2D -> GLES20.glBindTexture(
                        GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                        textureId
                    )
                    else -> error("unexpected uniform type: ${type}")
                }
                // The sampler receives the unit number, not the texture id.
                GLES20.glUniform1i(location, textureUnit)
                GLES20.glTexParameteri(
                    GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR
                )
                GLES20.glTexParameteri(
                    GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_LINEAR
                )
                GLES20.glTexParameteri(
                    GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_CLAMP_TO_EDGE
                )
                GLES20.glTexParameteri(
                    GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_CLAMP_TO_EDGE
                )
                checkGlError()
            }
        }
    }
}
