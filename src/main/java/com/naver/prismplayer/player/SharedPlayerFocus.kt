/*
 * Lets several holders share one PlayerFocus per id. obtain keeps a FocusGroup per id in a
 * companion map and creates the real focus only on first use. Each call returns a new wrapper that
 * delegates focus operations to the group's primary focus. Each wrapper subscribes silently to
 * that focus and fans changes out to its own listener and subscribed observers. Releasing a
 * wrapper removes it from the group. The primary focus is released only when the last member
 * leaves.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PlayerFocus.FocusCondition
import com.naver.prismplayer.player.PlayerFocus.FocusListener
import com.naver.prismplayer.utils.Cancelable

class SharedPlayerFocus private constructor(
    private val focus: PlayerFocus,
    private val group: FocusGroup,
    listener: FocusListener? = null
) : PlayerFocus {

    companion object Factory {
        private const val TAG3 = "SharedPlayerFocus"

        /**
         * Shared by all wrappers. An entry stays until its group releases and removes the entry
         * keyed by the primary focus's priority.
         */
        private val sharedFocuses = mutableMapOf<Int, FocusGroup>()

        /**
         * [PlayerFocus]를 아래와 같이 처리할 수 있는 새로운 개체를 생성합니다:
         *
         * * 주어진 [id]은 서로 공유됩니다.
         * * 마지막 PlayerFocus 객체가 해제될 때까지 기본 PlayerFocus 개체는 해제되지 않습니다.
         */
        fun obtain(id: Int, listener: FocusListener? = null): PlayerFocus {
            // A repeated id reuses the existing group and its primary focus. Only the wrapper
            // object is new.
            var group = sharedFocuses[id]
            if (group == null) {
                group = FocusGroup(PlayerFocus.obtain(id))
                sharedFocuses[id] = group
            }
            return SharedPlayerFocus(group.primaryFocus, group, listener)
        }

        fun obtain(id: Int, observer: (PlayerFocus, Boolean, PrismPlayer) -> Unit): PlayerFocus =
            obtain(id, PlayerFocusObserver(observer))
    }

    /**
     * 이 [PlayerFocus]가 공유중인 그룹 식별자
     */
    override val groupName: String
        get() = focus.groupName

    /**
     * primaryObserver backs the listener property. observers holds listeners added through
     * subscribe, and both receive every change.
     */
    private var primaryObserver: FocusListener? = null
    private val observers = mutableListOf<FocusListener>()

    /**
     * Non-null while the wrapper is live. release treats null as already released, so calling
     * release twice does nothing the second time.
     */
    private var subscription: Cancelable? = null

    override var listener: FocusListener?
        get() = primaryObserver
        set(value) {
            primaryObserver = value

            // A non-null listener gets the current state right away if the named group has a
            // player. Assigning null only clears it.
            val targetPlayer = PlayerFocusImpl.findGroupByName(groupName)?.player
            if (targetPlayer != null && value != null) {
                value.onFocusChanged(this, isActive, targetPlayer)
            }
        }

    init {
        Logger.verbose(TAG3, groupName + ": " + priority + " init")

        group.add(this)

        this.listener = listener
        // Silent, so subscribing fires nothing now. The listener setter above has already
        // delivered the initial state.
        this.subscription = focus.subscribe(true) { _, isActive, player ->
            notifyObservers(isActive, player)
        }
    }

    private fun notifyObservers(isActive: Boolean, player: PrismPlayer? = null) {
        // Uses the group's player when the callback carries none. If no player is found, no
        // observer is notified.
        val targetPlayer = player ?: PlayerFocusImpl.findGroupByName(groupName)?.player ?: return
        primaryObserver?.onFocusChanged(this, isActive, targetPlayer)
        observers?.forEach {
            it.onFocusChanged(this, isActive, targetPlayer)
        }
    }

    override fun release() {
        val subscription = subscription ?: return
        this.subscription = null
        Logger.verbose(TAG3, groupName + ": " + priority + " release")

        // Read before leaving the group. Only when other members remain and this wrapper was
        // active do its own observers get a final inactive call. The last member instead releases
        // the primary focus with no callback.
        val isActive = isActive
        group.remove(this, onRemaining = {
            if (isActive) {
                notifyObservers(false)
            }
        })

        // Goes through the setter, and a null value triggers no replay.
        listener = null
        observers.clear()

        subscription.cancel()
    }

    override val isActive: Boolean
        get() = focus.isActive

    override fun onPlayer(block: (PrismPlayer) -> Unit) {
        focus.onPlayer(block)
    }

    /**
     * withDuration, move and copy return whatever the primary focus returns, not new shared
     * wrappers, so their results do not join the group.
     */
    override fun withDuration(duration: Long): PlayerFocus = focus.withDuration(duration)

    override fun setAction(condition: FocusCondition) {
        focus.setAction(condition)
    }

    override fun configure(block: (FocusCondition.FocusConditionFactory) -> FocusCondition) {
        focus.configure(block)
    }

    override val durationLeft: Long
        get() = focus.durationLeft

    override fun setDuration(duration: Long) {
        focus.setDuration(duration)
    }

    override fun move(offset: Int): PlayerFocus = focus.move(offset)

    override val priority: Int
        get() = focus.priority

    /**
     * Non-silent subscription replays the current state only when a player exists. The returned
     * handle is a WeakSubscription over this wrapper's observer list.
     */
    override fun subscribe(silent: Boolean, observer: FocusListener): Cancelable {
        observers.add(observer)

        if (!silent) {
            PlayerFocusImpl.findGroupByName(groupName)?.player?.let {
                observer.onFocusChanged(this, isActive, it)
            }
        }

        return WeakSubscription(observers, observer)
    }

    override fun subscribe(
        silent: Boolean, observer: (PlayerFocus, Boolean, PrismPlayer) -> Unit
    ): Cancelable {
        return subscribe(silent, PlayerFocusObserver(observer))
    }

    override val player: PrismPlayer?
        get() = focus.player

    override fun copy(): PlayerFocus = focus.copy()

    override fun swap(player: PrismPlayer, withReleasePrev: Boolean): PrismPlayer? =
        focus.swap(player, withReleasePrev)

    private class FocusGroup(val primaryFocus: PlayerFocus) {
        private var released = false

        val focuses = mutableListOf<PlayerFocus>()

        fun add(focus: PlayerFocus) {
            focuses.add(focus)
        }

        fun remove(focus: PlayerFocus, onRemaining: (() -> Unit)? = null, onEmpty: (() -> Unit)? = null) {
            // Removing a focus that is not a member triggers neither callback.
            focuses.remove(focus).let { removed ->
                if (removed) {
                    if (focuses.isEmpty()) {
                        release()
                        onEmpty?.invoke()
                    } else {
                        onRemaining?.invoke()
                    }
                }
            }
        }

        fun release() {
            // Guards against a second release of the primary focus.
            if (released) return

            val priority = primaryFocus.priority
            released = true
            primaryFocus.release()

            focuses.clear()
            sharedFocuses.remove(priority)
        }
    }
}
