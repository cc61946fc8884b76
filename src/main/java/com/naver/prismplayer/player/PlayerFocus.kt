/*
 * Hands out use of a shared PrismPlayer by group and priority. Each static entry point in the
 * companion delegates to PlayerFocusImpl, which holds the registry of groups, focuses and global
 * observers. A focus reports changes to its FocusListener together with the previous player, while
 * global FocusObservers hear gains, losses and priority changes. Release rules are FocusCondition
 * values built by the factory and attached through setAction, which passes the focus priority and
 * release() to check.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.utils.Cancelable

/**
 * 그룹과 우선순위에 따라 공유 플레이어([PrismPlayer])의 사용권을 주고받는 포커스.
 */
interface PlayerFocus {

  val player: PrismPlayer?

  val groupName: String

  val priority: Int

  val durationLeft: Long

  var listener: FocusListener?

  fun subscribe(listenFocusStatus: Boolean = false, listener: FocusListener): Cancelable

  /**
   * Wraps the lambda in PlayerFocusObserver and forwards it to the listener overload, so both
   * overloads subscribe the same way.
   */
  fun subscribe(listenFocusStatus: Boolean = false, observer: (PlayerFocus, Boolean, PrismPlayer) -> Unit): Cancelable =
      subscribe(listenFocusStatus, PlayerFocusObserver(observer))

  fun release()

  /** 그룹 우선순위로 이동한 포커스를 돌려준다. */
  fun copy(): PlayerFocus = move(focusCount(groupName))


  /* ## Configuration ## */

  fun onPlayer(block: (PrismPlayer) -> Unit)

  /**
   * Hands the FocusCondition companion factory to block and passes the condition it builds to
   * setAction, so the built rule decides when release() runs.
   */
  fun configure(block: (FocusCondition.FocusConditionFactory) -> FocusCondition) = setAction(block(FocusCondition))

  /**
   * The duration goes to the copy, not to this focus; for example, withDuration(0) returns a copy
   * that is released at once while this focus stays as it is.
   */
  fun withDuration(duration: Long) = copy().also {
    it.setDuration(duration)
  }

  /** 0 이하이면 바로 해제하고, 아니면 지정한 시간 동안 유지한다. */
  fun setDuration(duration: Long) {
    if (duration <= 0) {
      release()
    } else {
      setAction(FocusCondition.ofDuration(duration))
    }
  }


  /* ## Request ## */

  fun swap(player: PrismPlayer, ignoreNext: Boolean = false): PrismPlayer?

  fun move(priority: Int): PlayerFocus

  val isActive: Boolean

  /** 조건이 충족되면 포커스를 해제한다. */
  fun setAction(condition: FocusCondition) = condition.check(priority) { release() }

  /**
   * Takes a receiver lambda so callers can write ofDuration(...) directly; Kotlin accepts it where
   * configure expects a one-argument function.
   */
  fun releaseIf(block: FocusCondition.FocusConditionFactory.() -> FocusCondition) = configure(block)


  interface FocusListener {

    fun onFocusChanged(focus: PlayerFocus, focused: Boolean, prevPlayer: PrismPlayer)

  }


  interface FocusCondition {

    /**
     * and and or wrap this condition and the other in AndCondition and OrCondition respectively.
     */
    fun and(condition: FocusCondition): FocusCondition = FocusCondition.all(this, condition)

    fun or(condition: FocusCondition): FocusCondition = FocusCondition.any(this, condition)

    /**
     * setAction passes release() as action.
     */
    fun check(priority: Int, action: () -> Unit)

    fun cancel()


    companion object FocusConditionFactory {

      fun all(vararg conditions: FocusCondition): FocusCondition = AndCondition(conditions.toList())

      fun any(vararg conditions: FocusCondition): FocusCondition = OrCondition(conditions.toList())

      // none and ofCount build the same request type; none passes a null count.
      fun none(): FocusCondition = FixedPriorityFocusRequest(null)

      fun ofCount(times: Int): FocusCondition = FixedPriorityFocusRequest(times)

      fun ofDuration(duration: Long): FocusCondition = TimeoutTask(duration)

      // @JvmOverloads also gives Java a no-argument form, with a null priority.
      @JvmOverloads
      fun ofAndGroup(priority: Int? = null): FocusCondition = PendingFocusRequest(priority)

      @JvmOverloads
      fun ofOrGroup(priority: Int? = null): FocusCondition = LostFocusRequest(priority)

    }

  }


  interface FocusObserver {

    fun onFocusGained(priority: Int) {}

    fun onFocusLost(priority: Int) {}

    fun onPriorityChanged(priority: Int, prevPriority: Int) {}

  }


  companion object {

    const val TAG = "PlayerFocus"

    const val MAX_PRIORITY = Int.MAX_VALUE

    const val MIN_PRIORITY = Int.MIN_VALUE

    /**
     * Evaluates to 2147482647, which is also what focusCount returns for an unknown group.
     */
    const val DEFAULT_PRIORITY = MAX_PRIORITY - 1000

    /** any group */
    const val ANY_GROUP = "*"

    @JvmStatic
    fun addObserver(observer: FocusObserver) {
      PlayerFocusImpl.addGlobalObserver(observer)
    }

    @JvmStatic
    fun registerGroup(groupName: String, vararg priorities: Int) {
      PlayerFocusImpl.registerGroup(groupName, *priorities)
    }

    /**
     * Without an argument this looks up ANY_GROUP, "*".
     */
    fun ofGroup(groupName: String = ANY_GROUP): PlayerFocus? = PlayerFocusImpl.getFocus(groupName)

    fun groupPriority(groupName: String = ANY_GROUP): Int = PlayerFocusImpl.getGroupPriority(groupName)

    fun get(priority: Int): PlayerFocus? = PlayerFocusImpl.getFocusAt(priority)

    /**
     * Reads from PlayerFocusImpl on every access; current() returns the same value.
     */
    @JvmStatic
    val focused: PlayerFocus?
      get() = PlayerFocusImpl.getActiveFocus()

    fun current(): PlayerFocus? = focused

    @JvmStatic
    val focusedPriority: Int
      get() = PlayerFocusImpl.getActivePriority()

    fun obtain(priority: Int, listener: FocusListener? = null): PlayerFocus = PlayerFocusImpl.newFocus(priority, listener)

    fun obtain(priority: Int, observer: (PlayerFocus, Boolean, PrismPlayer) -> Unit): PlayerFocus =
        PlayerFocusImpl.newFocusWithCallback(priority, observer)

    /**
     * keepAlive is keepAliveUntil with a duration condition. Both build a focus from the active
     * one and may return null.
     */
    @JvmStatic
    fun keepAlive(duration: Long): PlayerFocus? = keepAliveUntil { ofDuration(duration) }

    @JvmStatic
    fun keepAliveUntil(block: FocusCondition.FocusConditionFactory.() -> FocusCondition): PlayerFocus? =
        PlayerFocusImpl.createFocusFromActive(block)

    /** 그룹이 없으면 [DEFAULT_PRIORITY] */
    fun focusCount(groupName: String = ANY_GROUP): Int = PlayerFocusImpl.findGroupByName(groupName)?.focusCount ?: DEFAULT_PRIORITY

    @JvmStatic
    fun removeObserver(observer: FocusObserver) {
      PlayerFocusImpl.removeGlobalObserver(observer)
    }

    @JvmStatic
    fun setHints(vararg hints: Pair<Int, String>) {
      // Each pair is stored under its priority, so a later pair with the same priority replaces
      // the earlier name.
      hints.forEach { (priority, name) ->
        PriorityNameRegistry.names[priority] = name
      }
    }

    @JvmStatic
    @JvmOverloads
    fun request(priority: Int, listener: FocusListener? = null): PlayerFocus = PlayerFocusImpl.createSharedFocus(priority, listener)

    @JvmStatic
    fun request(priority: Int, observer: (PlayerFocus, Boolean, PrismPlayer) -> Unit): PlayerFocus =
        PlayerFocusImpl.createFocusWithCallback(priority, observer)

    /**
     * Returns null without running task when no focus is active. Otherwise the active focus must
     * have a player, because !! throws NullPointerException on a null one.
     */
    @JvmStatic
    fun withFocusedPlayer(task: (PlayerFocus, PrismPlayer) -> Unit): PlayerFocus? =
        focused?.also { task(it, it.player!!) }

    /**
     * Lets Java callers pass an RxJava BiConsumer, adapted to the lambda overload.
     */
    @JvmStatic
    fun withFocusedPlayer(task: io.reactivex.functions.BiConsumer<PlayerFocus, PrismPlayer>): PlayerFocus? =
        withFocusedPlayer { s, n -> task.accept(s, n) }

  }

}
