package text

import org.json.JSONObject
import org.json.JSONTokener

/**
 * A JSON text as an upload server answers it: the builder reads the text, value() is its JSON
 * value (an object, array, string, number or JSONObject.NULL for an empty answer), whose
 * toString() is the JSON again.
 */
class JsonText private constructor(private val value: Any) {

    fun value(): Any = value

    class Builder(private val text: String?) {
        fun build(): JsonText =
            JsonText(if (text.isNullOrBlank()) JSONObject.NULL else JSONTokener(text).nextValue())
    }
}
