package com.naver.chatting.library.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
/**
 * SDK에서 정의된 에러 코드입니다.
 *
 * 정의된 에러코드는 아래와 같습니다.
 * ```
 * 공통
 * ERR_GENERAL_FAIL           : 일반적 에러
 * ERR_INTERNAL_ERROR         : 내부 서버 오류 발생
 * ERR_NOT_DEFINED_PROTOCOL_VERSION : 정의 되지 않은 protocol version
 * ERR_NOT_DEFINED_COMMAND         : 정의 되지 않은 Command
 * ERR_INVALID_PARAMETER           : 잘못된 파라미터
 * ERR_AUTHENTICATION_FAIL         : 인증 실패
 * ERR_DB_OPERATION_FAIL           : DB 동작 에러
 *
 * 채팅서버
 * ERR_INVALID_SESSION_ID          : 유효하지 않은 session id
 * ERR_DUPLICATED_SESSION          : 중복된 session id
 * ERR_EXPIRED_SESSION             : 만료된 session id
 * ERR_BZ_NOT_ROOM_MEMBER          : 채팅방 멤버가 아닙니다
 * ERR_BZ_AUTHORIZATION_FAIL       : 권한이 없습니다
 * ERR_BZ_CLOSED_LIVE_FAIL         : 이미 종료된 방송입니다
 * ERR_BZ_INVALID_CHANNEL          : 유효하지 않는 채널입니다
 * ERR_BZ_EXCESS_MEMBER_COUNT      : 채널의 멤버수가 초과 되었습니다
 * ERR_BZ_MESSAGE_NOT_EXIST        : 메세지가 존재하지 않습니다
 * ERR_BZ_ENCRYPTED_KEY_NOT_EXIST  : 암호화 키가 존재하지 않습니다.
 * ERR_BZ_CONNECTING_ANOTHER_ADMIN : 다른 운영자가 접속중입니다.
 *
 * SDK 자체적
 * ERR_NETWORK_ERROR               : 네트워크 에러
 * ERR_RETRY_CONNECTION_FAIL       : 연결 재시도 횟수가 초과되었습니다.
 * ERR_NOT_DEFINED                 : 알 수 없는 에러
 * ```
 *
 */
@Keep
enum class SCErrorCode(val code: Int, val description: String) : Parcelable {

    /**
     * 전달한 파라미터의 사이즈가 잘못된 경우
     */
    ERR_INVALID_PARAMETER_SIZE(-2, "ERR_INVALID_PARAMETER_SIZE"),
    /**
     * 네트워크 문제로 인한 에러
     */
    ERR_NETWORK_ERROR(-1, "NETWORK_ERROR"),
    /**
     * 일반적 오류
     */
    ERR_GENERAL_FAIL(101, "ERR_GENERAL_FAIL"),
    /**
     * 내부 서버 오류
     */
    ERR_INTERNAL_ERROR(102, "An error occurred on the internal server"),
    /**
     * 정의 되지 않은 Protocol version
     *
     */
    ERR_NOT_DEFINED_PROTOCOL_VERSION(103, "ERR_NOT_DEFINED_PROTOCOL_VERSION"),
    /**
     * 정의 되지 않은 Command
     *
     */
    ERR_NOT_DEFINED_COMMAND(104, "An unspecified command"),
    /**
     * 잘못된 파라미터 지정
     */
    ERR_INVALID_PARAMETER(105, "Incorrect parameter"),
    /**
     * 사용자 인증 오류
     */
    ERR_AUTHENTICATION_FAIL(106, "Authentication failure"),
    /**
     * 잘못된 Session ID
     *
     */
    ERR_INVALID_SESSION(201, "ERR_INVALID_SESSION"),
    /**
     * 잘못된 Session ID
     *
     */
    ERR_INVALID_SESSION_ID(302, "Invalid session ID"),
    /**
     * Duplicate Session ID
     *
     */
    ERR_DUPLICATED_SESSION(303, "Duplicate session ID"),
    /**
     * Expired Session ID
     *
     */
    ERR_EXPIRED_SESSION(304, "Expired session ID"),
    /**
     * DB 조작 실패
     *
     */
    ERR_DB_OPERATION_FAIL(401, "FAIL_DB_OPERATION"),
    /**
     * 외부 API 호출 중 오류
     *
     */
    ERR_EXTERNAL_API_CALL(501, "ERR_EXTERNAL_API_CALL"),
    /**
     * 채팅방의 멤버가 아닙니다.
     */
    ERR_BZ_NOT_ROOM_MEMBER(1002, "This is not a member of the room"),
    /**
     * 권한이 없습니다.
     */
    ERR_BZ_AUTHORIZATION_FAIL(1033, "You don't have permission"),
    /**
     * 종료된 채널에 대한 요청
     *
     */
    ERR_BZ_CLOSED_LIVE_FAIL(1034, "This broadcast has already ended"),
    /**
     * 유효하지 않은 채널
     *
     */
    ERR_BZ_INVALID_CHANNEL(1044, "Not a valid channel"),
    /**
     * 채널의 최대 인원 초과
     *
     */
    ERR_BZ_EXCESS_MEMBER_COUNT(1055, "member count of the room has been exceeded"),
    /**
     * 존재하지 않는 메시지에 대한 액션 수행
     *
     */
    ERR_BZ_MESSAGE_NOT_EXIST(1060, "Message does not exist"),
    /**
     * 암호화 키가 존재하지 않음
     *
     */
    ERR_BZ_ENCRYPTED_KEY_NOT_EXIST(1070, "Encrypted key does not exist"),
    /**
     * 잦은 링크 전송
     *
     */
    ERR_FREQUENT_LINK_TRANSFERS(1080, "Frequent link transfers"),
    /**
     * 다른 운영자가 이미 접속 중
     *
     */
    ERR_BZ_CONNECTING_ANOTHER_ADMIN(1090, "Another operator is connecting"),
    /**
     * 1 : 1 채팅방이 아닙니다.
     */
    ERR_BZ_NOT_ONE_TO_ONE_CHANNEL(2001, "This channel is not a 1:1 channel"),
    /**
     * 밴된 유저입니다.
     */
    ERR_BZ_BANNED_USER(2002, "This user is banned user."),
    /**
     * 음소거 된 유저입니다.
     */
    ERR_BZ_MUTED_USER(2003, "This user is muted user."),
    /**
     * 연결 재시도 횟수 초과
     */
    ERR_RETRY_CONNECTION_FAIL(10001, "connection retry count exceed"),
    /**
     * 사전에 정의 되지 않은 error code를 받앗습니다.
     */
    ERR_NOT_DEFINED(0, "Error not defined in chat sdk");

    companion object {

        /**
         * Codes are distinct, so the linear scan finds at most one match. Any unlisted code, e.g.
         * 9999, maps to ERR_NOT_DEFINED (0).
         */
        fun fromCode(code: Int) = values().firstOrNull { it.code == code } ?: ERR_NOT_DEFINED

        /**
         * Unlisted codes resolve to ERR_NOT_DEFINED and so are never restricted. This set differs
         * from isNonRetryableCode: it has ERR_BZ_AUTHORIZATION_FAIL but not
         * ERR_DUPLICATED_SESSION.
         */
        fun isRestrictedCode(code: Int) = when (fromCode(code)) {
            ERR_NOT_DEFINED_PROTOCOL_VERSION,
            ERR_BZ_AUTHORIZATION_FAIL,
            ERR_BZ_NOT_ROOM_MEMBER,
            ERR_BZ_CLOSED_LIVE_FAIL,
            ERR_BZ_BANNED_USER,
            ERR_BZ_INVALID_CHANNEL,
            ERR_BZ_EXCESS_MEMBER_COUNT,
            ERR_BZ_ENCRYPTED_KEY_NOT_EXIST -> true
            else -> false
        }

        /**
         * The mirror difference is that ERR_DUPLICATED_SESSION counts as non-retryable but
         * ERR_BZ_AUTHORIZATION_FAIL does not. ERR_BZ_MUTED_USER is in neither set.
         */
        fun isNonRetryableCode(code: Int): Boolean {
            return when (fromCode(code)) {
                ERR_NOT_DEFINED_PROTOCOL_VERSION,
                ERR_DUPLICATED_SESSION,
                ERR_BZ_NOT_ROOM_MEMBER,
                ERR_BZ_CLOSED_LIVE_FAIL,
                ERR_BZ_BANNED_USER,
                ERR_BZ_INVALID_CHANNEL,
                ERR_BZ_EXCESS_MEMBER_COUNT,
                ERR_BZ_ENCRYPTED_KEY_NOT_EXIST -> true
                else -> false
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SCErrorCode> = object : Parcelable.Creator<SCErrorCode> {
            // Reads the constant name written by writeToParcel. A null string fails at the !!
            // check, and an unknown name makes valueOf throw.
            override fun createFromParcel(parcel: Parcel) =
                SCErrorCode.valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<SCErrorCode>(size)
        }
    }

    /**
     * Because codes are unique, this amounts to checking this constant against the restricted set.
     */
    val isRestricted get() = isRestrictedCode(code)

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The parcel carries the enum name, not the numeric code, so renaming a constant changes
        // both what is written and what can be read back.
        out.writeString(name)
    }
}
