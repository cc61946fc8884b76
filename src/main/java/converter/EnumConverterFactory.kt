/*
 * Lets enum values used as Retrofit string parameters be written as their Gson @SerializedName
 * value. Types that are not enums get null, which leaves them to other factories.
 */
package converter

import java.lang.reflect.Type
import com.google.gson.annotations.SerializedName
import retrofit2.Converter
import retrofit2.Retrofit

class EnumConverterFactory : Converter.Factory() {

    override fun stringConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<Enum<*>, String?>? {
        return if (type !is Class<*> || !type.isEnum) {
            null
        } else Converter<Enum<*>, String?> { `object` -> resolveSerializedName(`object`) }

    }

    companion object {

        /**
         * Looks up the public field of the enum constant by its name and reads its annotation. A
         * constant with no annotation, or any reflection failure, gives null.
         */
        private fun resolveSerializedName(`object`: Enum<*>): String? {
            return try {
                val field = `object`.javaClass.getField(`object`.name)
                val serializedName = field.getAnnotation(SerializedName::class.java)
                serializedName?.value
            } catch (ignore: Throwable) {
                null
            }

        }
    }

}
