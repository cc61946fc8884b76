package com.navercorp.vlogcommon.exceptions

/**
 * 모먼트 편집 모델 버전과 관련한 예외에 대한 클래스
 *
 * @param message 예외 발생 시 표시될 메세지 문구
 */
class MomentModelVersionException(
    message: String
) : RuntimeException(message)
