/*
 * Keeps one process-wide registry of cast providers and event listeners, and drives scanning on
 * every provider from reference-counted start and stop calls. While scanning is on, each provider
 * gets a forwarding listener that sends its events to every registered listener. Queries such as
 * connectedDevice and isConnected are not stored; each call derives them from the providers'
 * device maps and selection flags. setEnabled can pause scanning without losing the outstanding
 * start count.
 */
package com.naver.prismplayer.player.cast

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object CastManager {
  private const val TAG = "CastOn"

  /**
   * Number of start calls not yet balanced by stop; scanning stops only when it returns to zero.
   */
  private val startCount = AtomicInteger(0)
  /**
   * Guards the scan transitions so providers are started and stopped once per transition, not once
   * per call.
   */
  private val scanning = AtomicBoolean(false)

  /**
   * Copy-on-write sets drop duplicates by equals and iterate over a snapshot, so adding or
   * removing during iteration or dispatch is allowed.
   */
  private var allProviders = CopyOnWriteArraySet<CastProvider>()
  private var allListeners = CopyOnWriteArraySet<CastProvider.CastEventListener>()

  /**
   * 캐스트 이벤트 Listener를 중복 없이 추가한다.
   */
  @JvmStatic
  fun addEventListener(castEventListener: CastProvider.CastEventListener) {
    allListeners.add(castEventListener)
  }

  /**
   * Provider 에서 탐색된 캐스트 기기를 모두 반환한다.
   */
  @JvmStatic
  val allDevices: List<CastProvider.CastDevice2>?
    get() = providersWithDevices?.map { it.devices.values }?.flatten()

  /**
   * 탐색된 기기가 있는 Provider 목록만 반환한다.
   */
  @JvmStatic
  val providersWithDevices: List<CastProvider>?
    get() = allProviders.filter {
      // Providers with an empty device map are left out, so allDevices flattens only the maps that
      // actually hold devices.
      it.devices.isNotEmpty()
    }

  /**
   * Provider 중에서 선택된 기기가 있는 경우 이를 반환한다.
   */
  @JvmStatic
  val connectedProvider: CastProvider?
    get() = allProviders.firstOrNull {
      // If more than one provider has a selected device, the first in set iteration order wins.
      it.selectedDevice != null
    }

  /**
   * 현재 캐스트 기기와 연결된 상태인지 검사한다.
   */
  @JvmStatic
  val isConnected: Boolean
    get() = connectedDevice != null

  /**
   * 현재 연결된 캐스트 기기가 있다면 반환한다.
   */
  @JvmStatic
  val connectedDevice: CastProvider.CastDevice2?
    get() = connectedProvider?.selectedDevice

  /**
   * 특정 플레이어가 캐스트와 연결된 플레이어인지 검사한다.
   */
  @JvmStatic
  fun isCastingPlayer(player: PrismPlayer?): Boolean {
    // Both the player's session flag and the current device's connectedState must be true. A null
    // player, session or flag gives false.
    player?.castSession?.connectedState?.get()?.let {
      if (it && connectedDevice?.connectedState?.get() == true) {
        return true
      }
    }
    return false
  }

  /**
   * 구현체를 등록한다.
   */
  @JvmStatic
  fun addProviderFactories(vararg castProviderFactory: CastProvider.CastProviderFactory) {
    castProviderFactory.forEach {
      // Each call creates a new provider per factory, which is added unless an equal provider is
      // already registered.
      addProvider(it.createProvider())
    }
  }

  /**
   * Provider 를 중복 없이 등록한다.
   */
  @JvmStatic
  fun registerProviders(vararg castProvider: CastProvider) {
    addProviders(*castProvider)
  }

  /**
   * CastEvent Listener 를 해제한다.
   */
  @JvmStatic
  fun removeEventListener(castEventListener: CastProvider.CastEventListener) {
    allListeners.remove(castEventListener)
  }

  /**
   * 캐스트 Device 를 가진 Provider 에 선택을 전달한다. null 이면 현재 선택을 해제한다.
   */
  @JvmStatic
  @Synchronized
  fun setActiveDevice(castDevice: CastProvider.CastDevice2?) {
    // A null device clears the provider that currently holds a selection. A non-null device goes
    // to the first provider whose map holds its id; matching is by id key only.
    if (castDevice == null) {
      connectedProvider?.resetSelection(castDevice)
    } else {
      providersWithDevices?.firstOrNull {
        it.devices[castDevice.id] != null
      }?.also {
        it.resetSelection(castDevice)
      }
    }
  }

  /**
   * 캐스트 스캔 요청
   */
  @JvmStatic
  @Synchronized
  fun start() {
    Logger.error(TAG, "start:")
    startCount.incrementAndGet()
    if (startCount.get() > 0) {
      // startScan rechecks enabled, the count and the scanning flag, so repeated start calls start
      // the providers only once.
      startScan()
    }
  }

  /**
   * 캐스트 스캔 중지 요청
   */
  @JvmStatic
  @Synchronized
  fun stop() {
    Logger.error(TAG, "stop:")
    // The guard keeps the count from going below zero. For example, start, start, stop leaves 1,
    // so scanning continues.
    if (startCount.get() > 0) {
      startCount.decrementAndGet()
    }
    if (startCount.get() == 0) {
      stopScan()
    }
  }

  private var enabled = true

  private fun startScan() {
    // A disabled manager only records the request; setEnabled(true) starts scanning later if
    // starts are still outstanding.
    if (!enabled) {
      return
    }
    if (startCount.get() == 0) {
      return
    }
    if (scanning.get()) {
      return
    }
    scanning.set(true)
    Logger.error(TAG, "startScan:")
    allProviders.forEach {
      // Replaces any listener the provider had, so manager listeners receive provider events only
      // while scanning is on.
      it.eventListener = object : CastProvider.CastEventListener {
        override fun onCastEvent(castEvent: CastEvent) {
          dispatchEvent(castEvent)
        }
      }
      it.start()
    }
  }

  private fun stopScan() {
    if (!scanning.get()) {
      return
    }
    scanning.set(false)
    Logger.error(TAG, "stopScan:")
    allProviders.forEach {
      // The listener is cleared before stop, so any events a provider emits while stopping are not
      // forwarded.
      it.eventListener = null
      it.stop()
    }
  }

  @Synchronized
  fun setEnabled(enable: Boolean) {
    if (enable == enabled) {
      return
    }
    enabled = enable
    if (enable) {
      if (startCount.get() > 0) {
        startScan()
      }
    } else {
      // startCount is kept, so re-enabling resumes scanning when starts are still outstanding.
      stopScan()
    }
  }

  @Synchronized
  fun isEnabled(): Boolean {
    return enabled
  }

  private fun dispatchEvent(castEvent: CastEvent) {
    // Iterates a snapshot, so a listener that removes itself inside onCastEvent does not disturb
    // delivery to the others in this round.
    allListeners.forEach {
      it.onCastEvent(castEvent)
    }
  }

  private fun addProvider(castProvider: CastProvider) {
    // A provider added while scanning is already on is neither wired nor started until the next
    // startScan transition.
    allProviders.add(castProvider)
  }

  private fun addProviders(vararg castProviders: CastProvider) {
    allProviders.addAll(castProviders)
  }

  private fun removeProvider(castProvider: CastProvider) {
    allProviders.remove(castProvider)
  }
}
