package com.naver.chatting.library.engine

/**
 * The chat engine's common parts.
 */
interface ChatEngine {
    /**
     * The chat servers of each phase: the routing API's base URL, the session servers and the
     * token of the engine's log project. The setting evlera.server replaces the base URL.
     */
    enum class Phase(private val defaultBaseUrl: String, val sessionServerList: Array<String>, val neloToken: String) {
        DEV("https://dev-chat.apis.example", arrayOf("dev-w-ss1.chat.naver.com"), "chat-android-dev"),
        STAGE("https://stg-chat.apis.example", arrayOf("stg-w-ss1.chat.naver.com"), "chat-android-stage"),
        RELEASE("https://chat.apis.example", arrayOf("w-kr-ss1.chat.naver.com"), "chat-android");

        val baseUrl: String
            get() = System.getProperty("evlera.server")?.trimEnd('/') ?: defaultBaseUrl
    }
}
