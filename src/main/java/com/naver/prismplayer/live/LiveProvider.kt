package com.naver.prismplayer.live

import com.naver.prismplayer.Media
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.Cancelable

/**
 * 라이브 재생에 필요한 정보를 제공하는 Provider 입니다.
 */
interface LiveProvider {

    companion object {

        /**
         * Timeout for polling calls, 5 * 1000 = 5000 ms. LivePingSender passes it to every
         * watching request.
         */
        const val API_POLLING_TIMEOUT_MILLIS = 5 * 1000
        /**
         * Key used by setQuality. The value is the quality String.
         */
        const val ACTION_SET_QUALITY = "ACTION_SET_QUALITY"
        /**
         * Key used by bindPlayer. The value is the PrismPlayer.
         */
        const val ACTION_BIND_PLAYER = "ACTION_BIND_PLAYER"
    }

    /**
     * [LiveProvider] 의 라이브 정보를 구독합니다.
     * [Cancelable] 을 반환하며 이를 [Cancelable.cancel] 호출하면, 구독을 중지합니다.
     *
     * @param observer 라이브 상태가 업데이트 될때, 알려줄 객체 입니다.
     *
     * @return 구독용 [Cancelable].
     */
    fun subscribe(observer: Observer): Cancelable

    /**
     * 객체의 정지 상태 입니다.
     */
    var paused: Boolean

    /**
     * 지정한 미디어 정보로 객체를 시작합니다.
     *
     * @param media 실행할 미디어 정보입니다. 이 미디어 정보에 따라 Provider 의 동작이 결정됩니다.
     */
    fun start(media: Media)

    /**
     * 객체의 동작을 중지합니다.
     *
     * @param force 객체를 강제로 즉시 중지합니다.
     */
    fun stop(force: Boolean = false)

    /**
     * [LiveProvider] 의 현재 Live 상태를 업데이트 합니다.
     */
    fun update()

    /**
     * [LiveProvider] 로 명령을 전달합니다. 한 Action 에 대해서 하나의 값만 전달되기에,
     * 다수의 값을 전달해야 경우, [value] 객체는 컬렉션 ( Ex. Pair, Triple... 등 ) 이나
     * Map 등을 이용해 유일한 값을 가지도록 합니다.
     *
     * @param action [action] 은 실행한 동작을 의미합니다. 기본적으로 [LiveProvider] 에서 정의되는
     * 값은 아래와 같습니다.
     *
     *  - [LiveProvider.ACTION_SET_QUALITY]
     *  - [LiveProvider.ACTION_BIND_PLAYER]
     *
     * @param value [action] 과 연계되어 전달될 값입니다. [action] 에 따라 다르게 정의됩니다.
     */
    fun command(action: String, value: Any? = null) {
        // do nothing
    }

    /**
     * 라이브 상태가 업데이트 되거나 에러가 발생했을 때, 이벤트를 전달받습니다.
     */
    interface Observer {
        /**
         * 라이브 상태가 업데이트 되었을 때 호출되며, 이때 [status] 와 [extra] 를 같이 전달합니다.
         *
         * @param status 라이브 상태를 제공합니다.
         * @param extra 추가 데이터 수신용
         */
        fun onLiveStatusUpdated(status: LiveStatus, extra: Any?)

        /**
         * 동작중 에러가 발생했을 때 호출됩니다.
         *
         * @param error 에러 사항
         */
        fun onError(error: Throwable)
    }
}

/**
 * [LiveProvider.ACTION_BIND_PLAYER] 명령으로 [player] 를 전달합니다.
 */
fun LiveProvider.bindPlayer(player: PrismPlayer) {
    // The default command does nothing, so a provider that does not override it ignores the
    // player.
    command(LiveProvider.ACTION_BIND_PLAYER, player)
}

/**
 * [LiveProvider.ACTION_SET_QUALITY] 명령으로 [quality] 를 전달합니다.
 */
fun LiveProvider.setQuality(quality: String) {
    // Like bindPlayer, this has no effect unless the provider overrides command.
    command(LiveProvider.ACTION_SET_QUALITY, quality)
}
