/*
 * Tracks which player a focus holds within a group that owns the player and hands it to one focus
 * at a time. The group drives each focus through updatePlayer and notifyFocusChange. Those calls
 * set the active flag and player, run queued onPlayer blocks when focus is gained, and notify the
 * listener and subscribed observers. The companion keeps a default group "*" and an ordered list
 * of registered groups, each given an increasing group priority. It resolves a focus priority to
 * the first registered group that lists it. It also forwards group focus events to global
 * observers.
 */
package com.naver.prismplayer.player

import android.content.Context
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.Cancelable
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArraySet

class PlayerFocusImpl(private val group: FocusOwner, private var currentPriority: Int, listener: PlayerFocus.FocusListener? = null) : PlayerFocus {
    override val groupName = group.name
    /**
     * Taken from a shared counter, so ids increase in creation order and appear in both labels.
     */
    private val id: Long = nextId++
    private val context: Context = PrismPlayer.requireInstance().application
    /**
     * Blocks from onPlayer that arrived while inactive; they run in arrival order on the next
     * focus gain.
     */
    private val pendingBlocks = LinkedList<(PrismPlayer) -> Unit>()
    private val observers = mutableListOf<PlayerFocus.FocusListener>()
    /**
     * Empty means not yet built, so the first read builds both labels; setPriority rebuilds them.
     */
    var paddedLabel = ""
        get() {
            if (field.isEmpty()) {
                updateLabels()
            }
            return field
        }
    var label = ""
        get() {
            if (field.isEmpty()) {
                updateLabels()
            }
            return field
        }
    override var listener: PlayerFocus.FocusListener? = null
        set(value) {
            field = value
            group.player?.let {
                value?.onFocusChanged(this, isActive, it)
            }
        }
    override var player: PrismPlayer? = null
        private set
    override var isActive: Boolean = false
        private set
    private var silent = false

    init {
        // Registration comes before the listener is set, so the initial replay from the listener
        // setter sees this focus already in its group.
        Logger.info(TAG, group.name + ": " + label + " init")
        group.registerFocus(this)
        this.listener = listener
    }

    fun notifyFocusChange(focused: Boolean, player: PrismPlayer) {
        // The queue is copied and cleared before running, so a block that calls onPlayer again
        // cannot change the list mid-iteration. Pending blocks run even when silent.
        if (focused && pendingBlocks.isNotEmpty()) {
            val copy = pendingBlocks.toTypedArray()
            pendingBlocks.clear()
            copy.forEach { it.invoke(player) }
        }
        if (silent) {
            return
        }
        Logger.info(TAG, group.name + ": " + label + " focusChange: " + focused)
        listener?.onFocusChanged(this, focused, player)
        observers.forEach { it.onFocusChanged(this, focused, player) }
    }

    fun setPriority(priority: Int) {
        this.currentPriority = priority
        updateLabels()
    }

    /**
     * On gain, player is assigned before notifying so listeners see it set. On loss, listeners are
     * notified with the outgoing player, and it is cleared only afterwards. A null-to-null call
     * returns early and notifies nobody.
     */
    fun updatePlayer(newPlayer: PrismPlayer?) {
        if (newPlayer == this.player) {
            return
        }
        isActive = newPlayer != null
        if (isActive) {
            this.player = newPlayer
        }
        player?.let {
            notifyFocusChange(isActive, it)
        }
        if (!isActive) {
            this.player = newPlayer
        }
    }

    fun updateLabels() {
        // right-aligned to a fixed width of 20 characters
        paddedLabel = ("               " + PriorityFormatter.describe(priority) + "(#$id|").takeLast(20)
        label = PriorityFormatter.describe(priority) + "(#$id)"
    }

    override fun release() {
        // Observers are always dropped, but only an actual removal from the group is logged.
        val removed = group.unregisterFocus(this)
        observers.clear()
        if (!removed) {
            return
        }
        Logger.info(TAG, group.name + ": " + label + " release")
    }

    override fun subscribe(skipInitial: Boolean, observer: PlayerFocus.FocusListener): Cancelable {
        observers.add(observer)
        // The initial callback is only sent if the group currently has a player.
        if (!skipInitial) {
            group.player?.let {
                observer.onFocusChanged(this, isActive, it)
            }
        }
        return WeakSubscription(observers, observer)
    }

    override fun swap(newPlayer: PrismPlayer, silent: Boolean): PrismPlayer? {
        val oldPlayer = player
        // Returns null with no change when nothing is held or the same player is passed.
        if (oldPlayer == null || oldPlayer == newPlayer) {
            return null
        }
        // The silent flag suppresses listener and observer callbacks during both transitions. The
        // group's player is cleared and reassigned in step with this focus.
        this.silent = silent
        updatePlayer(null)
        group.player = null
        updatePlayer(newPlayer)
        group.player = newPlayer
        this.silent = false
        return oldPlayer
    }

    override fun onPlayer(block: (PrismPlayer) -> Unit) {
        // Runs at once while active; otherwise the block waits for the next focus gain.
        if (isActive) {
            block(player!!)
        } else {
            pendingBlocks.add(block)
        }
    }

    fun getContext(): Context {
        return context
    }

    override val priority: Int
        get() = currentPriority

    override fun move(priority: Int): PlayerFocus {
        group.move(this, priority)
        return this
    }

    override val durationLeft: Long
        get() = id

    companion object {
        private var nextId = 0L
        private const val TAG = "PlayerFocus"
        /**
         * The default group takes the first value, and each registerGroup call takes the next.
         * This value is never reset, even by reset().
         */
        private var nextPriority = Int.MAX_VALUE - 1000
        private val defaultGroup: FocusOwner = DefaultFocusGroup("*", nextPriority++)
        private val groups: MutableList<FocusOwner> = ArrayList()

        /**
         * Fans out events from every group it is attached to into globalObservers. That set
         * ignores duplicate adds and tolerates changes made during a callback.
         */
        private val GlobalObserver = object : PlayerFocus.FocusObserver {
            override fun onFocusGained(priority: Int) {
                globalObservers.forEach {
                    it.onFocusGained(priority)
                }
            }

            override fun onPriorityChanged(oldPriority: Int, newPriority: Int) {
                globalObservers.forEach {
                    it.onPriorityChanged(oldPriority, newPriority)
                }
            }

            override fun onFocusLost(priority: Int) {
                globalObservers.forEach {
                    it.onFocusLost(priority)
                }
            }
        }

        private val globalObservers = CopyOnWriteArraySet<PlayerFocus.FocusObserver>()

        init {
            defaultGroup.addListener(GlobalObserver)
        }

        fun newFocus(priority: Int, listener: PlayerFocus.FocusListener? = null): PlayerFocus {
            return PlayerFocusImpl(findGroup(priority), priority, listener)
        }

        fun newFocusWithCallback(priority: Int, observer: (PlayerFocus, Boolean, PrismPlayer) -> Unit): PlayerFocus {
            return newFocus(priority, PlayerFocusObserver(observer))
        }

        fun createSharedFocus(priority: Int, listener: PlayerFocus.FocusListener? = null): PlayerFocus {
            return SharedPlayerFocus.obtain(priority, listener)
        }

        fun createFocusWithCallback(priority: Int, observer: (PlayerFocus, Boolean, PrismPlayer) -> Unit): PlayerFocus {
            return createSharedFocus(priority, PlayerFocusObserver(observer))
        }

        fun createFocusFromActive(block: (PlayerFocus.FocusCondition.FocusConditionFactory) -> PlayerFocus.FocusCondition): PlayerFocus? {
            // Returns null when no focus is active; otherwise the new focus's priority is the
            // focus count of the active group.
            return getActiveFocus()?.let {
                newFocus(PlayerFocus.focusCount(it.groupName)).also { focus ->
                    focus.configure(block)
                }
            }
        }

        /**
         * Releases the default group and forgets the registered groups; global observers stay
         * attached.
         */
        fun reset() {
            getDefaultGroup().release()
            groups.clear()
        }

        fun addGlobalObserver(observer: PlayerFocus.FocusObserver) {
            globalObservers.add(observer)
        }

        fun removeGlobalObserver(observer: PlayerFocus.FocusObserver) {
            globalObservers.remove(observer)
        }

        fun registerGroup(groupName: String, vararg priorities: Int) {
            groups.add(DefaultFocusGroup(groupName, nextPriority++, *priorities).apply {
                addListener(GlobalObserver)
            })
        }

        fun getFocusAt(priority: Int): PlayerFocus? {
            // Priorities listed by no registered group fall back to the default group.
            return findGroup(priority).get(priority)
        }

        fun getFocus(groupName: String = "*"): PlayerFocus? {
            return findGroupByName(groupName)?.focus
        }

        fun findGroupByName(groupName: String): FocusOwner? {
            // "*" always means the default group; any other name returns the first registered
            // match or null.
            return if (groupName != "*") {
                groups.firstOrNull { it.name == groupName }
            } else getDefaultGroup()
        }

        fun getGroupPriority(groupName: String = "*"): Int {
            return findGroupByName(groupName)?.focusPriority
                    ?: Int.MAX_VALUE
        }

        fun findGroup(priority: Int): FocusOwner {
            // First match wins, so a priority listed by two groups resolves to the
            // earlier-registered one.
            return groups.firstOrNull {
                it.pendingFocuses.contains(priority)
            } ?: getDefaultGroup()
        }

        fun getActiveFocus(): PlayerFocus? {
            // The default group wins; otherwise the first registered group with a focus, in
            // registration order.
            var activeFocus = getDefaultGroup().focus
            if (activeFocus == null) {
                activeFocus = groups.mapNotNull { it.focus }.firstOrNull()
            }
            return activeFocus
        }

        fun getActivePriority(): Int {
            // Int.MAX_VALUE stands in for no active focus.
            return getActiveFocus()?.priority
                    ?: Int.MAX_VALUE
        }

        fun getDefaultGroup(): FocusOwner {
            return defaultGroup
        }
    }
}
