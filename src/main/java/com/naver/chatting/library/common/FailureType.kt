package com.naver.chatting.library.common

/**
 * SDK에서 발생하는 예외처리 종류입니다.
 */
public enum class FailureType {

    /**
     * 내부 또는 외부에서 프로토콜이 잘못 요청된 경우
     */
    PROTOCOL_ERROR,

    /**
     * 네트워크 문제
     */
    NETWORK_ERROR,

    /**
     * Declaration order fixes each constant's ordinal, so new values belong at the end.
     */
    PARSE_ERROR,

    /**
     * 알 수 없는 오류
     */
    UNKNOWN,

    /**
     * 접속 재시도 횟수 초과
     */
    RETRY_COUNT_EXCEED;

}
