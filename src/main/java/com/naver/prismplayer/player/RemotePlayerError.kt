package com.naver.prismplayer.player

/**
 * 리모트 플레이어에서 발생하는 에러정보를 담는 객체
 */
class RemotePlayerError(
    val errorReason: ErrorReason,
    message: String? = "",
    cause: Throwable? = null
) : Throwable(message, cause) {

    enum class ErrorReason {
        /** 콘텐츠 로드 실패 */
        LOAD_FAILED,
        /** 리모트 연결 해제 */
        DISCONNECTED,
        /** 지원하지 않는 콘텐츠 */
        UNSUPPORTED,
        /** 뭐냥 모를 에러 */
        UNEXPECTED
    }

    companion object Factory {
        /**
         * statusCode defaults to 0, and a null one prints literally, e.g. "LOAD_FAILED :
         * statusCode = null".
         */
        fun create(errorReason: ErrorReason, statusCode: Int? = 0) =
            RemotePlayerError(errorReason, "$errorReason : statusCode = $statusCode")
    }
}
