/*
 * Maps the text before an error code's first underscore to a category. Any text that matches no
 * entry gives NONE.
 */
package co.valmetro.evlera.base.model.response

enum class WErrorType(private val errorTypeString: String) {
    COMMON("common"),
    POST("post"),
    MEMBER("member"),
    REPORT("report"),
    NONE("");

    companion object {
        @JvmStatic
        fun findErrorType(errorString: String): WErrorType {
            for (value in values()) {
                if (value.errorTypeString == errorString) return value
            }
            return NONE
        }
    }
}
