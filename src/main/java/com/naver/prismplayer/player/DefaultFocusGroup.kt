/*
 * Keeps a group of player focuses sorted by priority and lends one shared PrismPlayer to whichever
 * focus sorts first. Registering, unregistering and moving a focus change the sorted set and then
 * call update. update strips the player from every other focus, creates the player for the top
 * focus when needed, or releases it once the set is empty, and reports priority changes to the
 * single observer. setFocused switches whether update hands out the player at all.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.createPlayer
import com.naver.prismplayer.logger.Logger
import java.util.TreeSet

class DefaultFocusGroup(
    override val name: String,
    private val defaultPriority: Int,
    vararg priorities: Int,
) : FocusOwner {
    /**
     * Created by update for the top focus, and released when no focus remains or on release.
     */
    override var player: PrismPlayer? = null
    private var listener: PlayerFocus.FocusObserver? = null
    /**
     * Always holds defaultPriority as well as the vararg values; exposed as pendingFocuses.
     */
    private val priorities = priorities.toMutableSet().apply {
        add(defaultPriority)
    }
    /**
     * Sorted with compare, so first() has the lowest priority value; two focuses that compare as 0
     * count as one, and the later add is ignored.
     */
    private val focusSet =
        TreeSet<PlayerFocusImpl> { a, b -> compare(a, b) }
    private var enabled: Boolean = true

    override val focus: PlayerFocus?
        get() = if (focusSet.isNotEmpty()) focusSet.first() else null

    override fun setFocused(focused: Boolean) {
        if (enabled != focused) {
            enabled = focused

            // With null as the previous focus, a non-empty set counts as changed, so on enabling
            // the top focus gets the player again and the priority is reported.
            update(null)
        }
    }

    override val isFocused: Boolean
        get() = enabled

    override val focusListener: PlayerFocus.FocusObserver?
        get() = listener

    override fun addListener(observer: PlayerFocus.FocusObserver?) {
        listener = observer
    }

    override val pendingFocuses: Set<Int>
        get() = priorities

    override val focusCount: Int
        get() = defaultPriority

    override fun get(priority: Int): PlayerFocus? {
        return focusSet.firstOrNull { it.priority == priority }
    }

    override fun registerFocus(playerFocus: PlayerFocusImpl) {
        // Taking the top focus before the add lets update tell whether the new focus took first
        // place.
        val prev = focus
        focusSet.add(playerFocus)
        update(prev) {
            focusListener?.onFocusGained(playerFocus.priority)
        }
        if (Logger.isEnabled) {
            Logger.verbose(TAG, describe())
        }
    }

    override fun unregisterFocus(playerFocus: PlayerFocusImpl): Boolean {
        if (!focusSet.contains(playerFocus)) {
            return false
        }

        val prev = focus
        // Read before removal, since only an active focus needs its player cleared here.
        val isActive = playerFocus.isActive
        focusSet.remove(playerFocus)
        if (isActive) {
            playerFocus.updatePlayer(null)
        }
        update(prev) {
            focusListener?.onFocusLost(playerFocus.priority)
        }
        if (Logger.isEnabled) {
            Logger.verbose(TAG, describe())
        }
        return true
    }

    override fun move(
        playerFocus: PlayerFocusImpl,
        priority: Int,
    ) {
        if (PlayerFocusImpl.findGroup(priority) != this) {
            throw IllegalArgumentException("`priority: $priority` should be in $pendingFocuses!")
        }

        val oldPriority = playerFocus.priority
        if (oldPriority == priority) {
            return
        }

        val isActive = playerFocus.isActive
        val prev = focus
        val prevPriority = prev?.priority
        // Removed before setPriority and added back after, because the TreeSet places elements by
        // priority and would not re-sort an element whose key changed in place.
        focusSet.remove(playerFocus)
        playerFocus.setPriority(priority)
        focusSet.add(playerFocus)
        // The flag is false when the top focus stays the same object. For example, moving the
        // active top focus from 2 to 1 keeps it first, so onPriorityChanged(1, 2) fires.
        update(prev, prevPriority, { released ->
            focusListener?.onFocusGained(priority)
            focusListener?.onFocusLost(oldPriority)
            if (!released && isActive) {
                focusListener?.onPriorityChanged(priority, oldPriority)
            }
        })
    }

    override fun release() {
        player?.release()
        player = null
        focusSet.clear()
    }

    fun update(
        focus: PlayerFocus?,
        prevPriority: Int? = focus?.priority,
        callback: ((Boolean) -> Unit)? = null,
    ) {
        // only the first focus in order keeps the player; all others lose it
        var visibleFocus: PlayerFocusImpl? = null
        // Every focus after the first loses its player, even while the group is disabled.
        for (f in focusSet.toList()) {
            if (visibleFocus == null) {
                visibleFocus = f

            } else {
                f.updatePlayer(null)
            }
        }

        if (!isFocused) {
            return
        }

        // The top focus is unchanged, so there is no handover and no priority report.
        if (focus == visibleFocus) {
            callback?.invoke(false)
            return
        }

        if (visibleFocus != null) {
            if (player == null) {
                Logger.error(TAG, "$name: create PrismPlayer")
                player = createPlayer()
            }
            visibleFocus.updatePlayer(player)
        } else {
            Logger.error(TAG, "$name: release PrismPlayer")
            player?.release()
            player = null
        }
        val priority = focusPriority
        callback?.invoke(true)
        player?.sendMessage("PLAYER_PRIORITY", priority)
        // A missing previous priority is reported as Int.MAX_VALUE.
        focusListener?.onPriorityChanged(priority, prevPriority ?: Int.MAX_VALUE)
    }

    fun describe(compact: Boolean = true): String {
        val builder = StringBuilder()
        if (!name.isNullOrBlank()) {
            builder.append(name)
            builder.append(": ")
        }
        if (!compact) {
            builder.append("ls -al")
            for (focus in focusSet) {
                builder.append('\n')
                builder.append(focus.paddedLabel)
                builder.append("focus: ")
                builder.append(if (focus.isActive) "O" else "X")
            }
        } else {
            var append = 0
            for (focus in focusSet) {
                if (append > 0) {
                    builder.append(", ")
                }
                if (focus.isActive) {
                    builder.append("focus=`${focus.label}`")
                } else {
                    builder.append(focus.label)
                }
                ++append
            }
        }
        return builder.toString()
    }

    companion object {
        private const val TAG = "PlayerFocus"

        // orders by priority value, ties by larger durationLeft first
        private fun compare(a: PlayerFocusImpl, b: PlayerFocusImpl): Int {
            // Example: priorities 1 and 3 give -2, so the priority-1 focus sorts first; on equal
            // priorities, durationLeft 5000 against 2000 puts the 5000 one first.
            val compare = a.priority - b.priority
            return if (compare == 0) (b.durationLeft - a.durationLeft).toInt() else compare
        }
    }
}
