package com.naver.prismplayer.player

/**
 * Focus 의 소유자의 인터페이스입니다.
 *
 */
interface FocusOwner {
    /**
     * Focus owner 의 이름을 반환합니다.
     */
    val name: String

    /** @return Player 를 반환합니다. */
    var player: PrismPlayer?

    /**
     * Focus owner 가 가지고 있는 [PlayerFocusImpl] 의 개수 입니다.
     */
    val focusCount: Int

    /**
     * 대기 중인 포커스에 대한 우선 순위를 가져옵니다.
     */
    val pendingFocuses: Set<Int>

    /**
     * 현재 포커스 상태를 반환합니다.
     */
    val focus: PlayerFocus?

    /**
     * 현재 포커스 우선순위를 알려줍니다. 포커스가 없으면 [Int.MAX_VALUE] 입니다.
     */
    val focusPriority: Int
        get() = focus?.priority ?: Int.MAX_VALUE

    /**
     * 현재 포커스 상태를 설정합니다.
     */
    val isFocused: Boolean

    fun setFocused(focused: Boolean)

    /**
     * 포커스 리스너에 콜백하는 리스너입니다.
     */
    val focusListener: PlayerFocus.FocusObserver?

    /**
     * 이 [FocusOwner]를 release 합니다.
     */
    fun release() {
    }

    /**
     * @param listener 포커스 매니저에 등록하는 리스너 입니다.
     */
    fun addListener(listener: PlayerFocus.FocusObserver?)

    /**
     * 지정된 우선 순위의 포커스 매니저 입니다.
     *
     * @param priority 포커스 매니저의 우선순위입니다.
     * @return 포커스 매니저를 반환합니다.
     */
    operator fun get(priority: Int): PlayerFocus?

    /**
     * 주어진 [PlayerFocusImpl]에 대한 포커스 요청을 제거합니다.
     *
     * @param player 포커스 요청을 한 [Player]
     */
    fun registerFocus(playerFocus: PlayerFocusImpl)

    /**
     * 주어진 [PlayerFocusImpl]에 대한 포커스 우선 순위를 설정합니다.
     *
     * @param player [PlayerFocusImpl]
     * @param priority 포커스 우선 순위
     */
    fun move(playerFocus: PlayerFocusImpl, priority: Int)

    /**
     * 지정된 [PlayerFocusImpl]의 포커스 검색 여부를 알려줍니다.
     *
     * @param player [Player].
     * @return 포커스 요청이 있는지 여부를 반환합니다.
     */
    fun unregisterFocus(playerFocus: PlayerFocusImpl): Boolean
}
