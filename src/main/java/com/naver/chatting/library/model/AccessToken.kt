package com.naver.chatting.library.model

/**
 * 채팅 accessToken정보 클래스
 */
data class AccessToken
@JvmOverloads constructor(
        /** 채팅 accessToken 유형
         * @return accessToken 유형
         */
        val accessTokenType: String? = null,
        /** 채팅 AccessToken
         * @return accessToken string
         */
        val accessToken: String)
