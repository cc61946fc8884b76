package co.valmetro.evlera.base.android.webview

enum class Result {
    SUCCESS, FAILED, USER_CANCELLED;

    companion object {

        /**
         * Null or empty input means SUCCESS. valueOf is case-sensitive, so "success" yields
         * FAILED.
         */
        fun fromString(value: String? = null): Result {
            if (value.isNullOrEmpty()) {
                return SUCCESS
            }

            return runCatching { // value가 Result enum에 지정된 값이 아닌 경우 FAILED 처리
                valueOf(value)
            }.getOrDefault(FAILED)
        }
    }
}
