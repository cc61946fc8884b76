/*
 * Combines several cast providers into one, so that devices reported by different child providers
 * that the DeviceMerger judges to be the same receiver appear as a single merged device. Each
 * child's events arrive through one forwarding listener in onCastEvent and are routed by kind to
 * add, remove, select or connect handlers. Those handlers keep each merged device's DeviceGroup of
 * member devices current, then recompute the merged device's selected and connected flags from its
 * members. Playing on a merged device goes through MergedPlayerFactory, which asks the merger to
 * pick one member and builds that member's player.
 */
package com.naver.prismplayer.player.cast

import android.content.Context
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PlaybackSource
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.Player.PlayerBuilder
import com.naver.prismplayer.player.cast.CastProvider.CastDevice2
import com.naver.prismplayer.player.cast.CastProvider.CastEventListener
import com.naver.prismplayer.player.cast.CastProvider.CastProviderFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("DEPRECATION")
class MergingCastProvider(
    private val context: Context,
    castProviders: List<CastProvider>,
    private val merger: DeviceMerger
) : CastProvider {

    /**
     * Each call to createProvider asks every wrapped factory for a fresh child provider, so
     * children are never shared between merged providers.
     */
    class Factory(
        private val context: Context,
        private val merger: DeviceMerger,
        vararg factories: CastProviderFactory,
    ) : CastProviderFactory {
        private val factories = factories.toList()

        override fun createProvider(): CastProvider =
            MergingCastProvider(context, factories.map { it.createProvider() }, merger)
    }

    /**
     * Stored as the userData of a merged device; its set holds the real child devices that the
     * merged device stands for.
     */
    class DeviceGroup(device: CastDevice2) {
        val devices = CopyOnWriteArraySet<CastDevice2>().apply {
            add(device)
        }
    }

    interface DeviceMerger {

        /**
         * Used by findMergeTarget, where a candidate joins a group only if this returns true
         * against every current member.
         */
        fun canMerge(
            existing: CastDevice2,
            candidate: CastDevice2): Boolean

        fun pickDevice(
            devices: Collection<CastDevice2>,
            source: PlaybackSource?): CastDevice2?

    }

    /**
     * Installed as the player of each new merged device, so the member device is chosen when the
     * player is built, not when the device is discovered.
     */
    class MergedPlayerFactory(
        val merger: DeviceMerger,
        val device: CastDevice2
    ) : PlayerBuilder {

        override fun create(): Player = create(null)

        override fun create(source: PlaybackSource?): Player {
            // Falls back to the first member when the merger picks none; with no members, target
            // is null and the check below throws IllegalStateException.
            val target = merger.pickDevice(device.mergedDevices, source)
                ?: device.mergedDevices.firstOrNull()
            Logger.info("MergingCastProvider", "create `Player` using `${target?.describeDevice()}`")
            return checkNotNull(target?.player) {
                "No factory specified"
            }.create(source)
        }
    }

    companion object {

        // Devices without a DeviceGroup fall back to the cleared shared set.
        private val CastDevice2.mergedDevices
            get() = (userData as? DeviceGroup)?.devices
                ?: resetSharedDevices()

        @Deprecated("for derived")
        private val sharedDevices = CopyOnWriteArraySet<CastDevice2>()

        private fun resetSharedDevices(): CopyOnWriteArraySet<CastDevice2> {
            sharedDevices.clear()
            return sharedDevices
        }

        /**
         * Renders a one-line summary for logs: a selected device with type "t", id "3" and name
         * "TV" gives "[O] t(3 `TV`)", and an unselected one shows a blank inside the brackets.
         */
        fun CastDevice2.describeDevice(): String =
            "[${if (selectedState.get()) "O" else " "}] $type($id `$name`)"

    }

    /**
     * Computed on first read, after providers is set; child types "a" and "b" give "a;b", and
     * merged devices are created with this type.
     */
    private val typeLazy = lazy {
        providers.joinToString(";") { it.type }
    }
    override val type: String
        get() = typeLazy.value

    private val providers = castProviders

    override var eventListener: CastEventListener? = null

    override val devices: ConcurrentHashMap<String, CastDevice2> = ConcurrentHashMap()
    /**
     * Every child provider reports to this one listener, which hands events to the private
     * onCastEvent below.
     */
    private val forwardListener = object : CastEventListener {
        override fun onCastEvent(castEvent: CastEvent) {
            this@MergingCastProvider.onCastEvent(castEvent)
        }
    }

    override var extra: Any? = null
        private set

    private val ready = AtomicBoolean(false)

    /**
     * Each read overwrites the shared flag with whether all children are scanning, so one idle
     * child of two makes it false.
     */
    override val scanning: AtomicBoolean
        get() = ready.apply {
            set(providers.all { it.scanning.get() })
        }

    private var playerFactory: PlayerBuilder? = null
    override val playbackState: PlayerBuilder?
        get() = playerFactory

    /**
     * Supplies ids for new merged devices as "0", "1", "2" and so on, in order of creation.
     */
    private var deviceCounter = 0

    init {
        // Replaces any listener already set on the children, so their events reach the outer
        // listener only through this class.
        providers.forEach {
            it.eventListener = forwardListener
        }
    }

    //region Scan & Connect
    override fun release() {
        providers.forEach {
            it.stop()
        }
    }
    //endregion

    //region Events
    override fun start() {
        providers.forEach {
            it.start()
        }
    }
    //endregion

    //region Control
    override fun resetSelection(device: CastDevice2?) {
        // Without an explicit device this acts on selectedDevice; if both are null nothing
        // happens.
        val group = device ?: selectedDevice ?: return
        // Each member goes back to the child provider of the same type: an explicit call passes
        // the member itself, while a selectedDevice call passes null to that provider.
        group.mergedDevices.forEach { target ->
            providers.find { it.type == target.type }
                ?.resetSelection(target.takeIf { null != device })
        }
    }

    /**
     * Returns the first merged device whose every member accepts the candidate, or null when none
     * does.
     */
    fun findMergeTarget(device: CastDevice2): CastDevice2? =
        devices.values.find { current ->
            current.mergedDevices.all {
                merger.canMerge(it, device)
            }
        }

    /**
     * A match on any member's id identifies the merged device that owns the child.
     */
    fun findDeviceGroup(device: CastDevice2) = devices.values.find { group ->
        group.mergedDevices.any {
            it.id == device.id
        }
    }

    private fun onConnectionChanged(
        device: CastDevice2,
        connected: Boolean) {
        Logger.debug("MergingCastProvider", "onConnectionChanged: selected=$connected, `${device.describeDevice()}`")
        // Events for children not held by any merged device are ignored.
        val group = findDeviceGroup(device) ?: return
        group.mergedDevices.forEach {
            if (it.id == device.id) {
                if (it.connectedState.get() != connected) {
                    it.connectedState.set(connected)
                }
            }
        }
        // update
        group.updateConnected()
    }

    private fun onDeviceChanged(
        device: CastDevice2,
        added: Boolean) {
        Logger.debug("MergingCastProvider", "onDevice${if (added) "Added" else "Removed"}: ${device.describeDevice()}")
        val group = findDeviceGroup(device)
        if (added) {
            if (null == group) {
                // An unknown device either joins a compatible merged device or starts a new one.
                findMergeTarget(device)?.also { target ->
                    Logger.error(
                        "MergingCastProvider",
                        "Merge `${device.describeDevice()}` with `${target.describeDevice()}"
                    )
                    target.mergedDevices.add(device)
                    target.updateLastUsed()
                } ?: let {
                    // new device
                    val targetDevice = device.copy(
                        id = "${deviceCounter++}",
                        type = type)

                    targetDevice.apply {
                        this.name = device.name
                        this.lastSeen = device.lastSeen
                        this.friendlyName = device.friendlyName
                        this.modelName = device.modelName
                        // The group starts with the original child, not the copy, so the copy
                        // never appears among its own members.
                        this.userData = DeviceGroup(device)
                        this.player = MergedPlayerFactory(merger, targetDevice)
                    }
                    Logger.info("MergingCastProvider", "Add new `${targetDevice.describeDevice()}`")
                    addDevice(targetDevice)
                }
            } else {
                Logger.error("MergingCastProvider", "Update `${group.name}` by `${device.describeDevice()}`")
                // Looking up the member by id and swapping it out replaces the stale entry even
                // when the new object is not equal to the old one.
                group.mergedDevices.find { it.id == device.id }?.also {
                    group.mergedDevices.remove(it)
                }
                group.mergedDevices.add(device)
                group.updateLastUsed()

                // A child that appears while its merged device is selected is also selected in its
                // own provider.
                if (group.selectedState.get()) {
                    Logger.info("MergingCastProvider", "Select a newly added device. ${device.describeDevice()}")
                    providers.find { it.type == device.type }?.resetSelection(device)
                }
            }
        } else {
            if (null != group) {
                // remove & notify
                group.mergedDevices.find { it.id == device.id }?.also {
                    group.mergedDevices.remove(it)
                }
                // The last member leaving removes the whole merged device; otherwise the flags are
                // recomputed without it.
                if (group.mergedDevices.isEmpty()) {
                    Logger.info("MergingCastProvider", "Remove `${group.describeDevice()}`")
                    removeDevice(group)
                    return
                } else {
                    Logger.error("MergingCastProvider", "Child `${device.describeDevice()}` removed")
                    group.updateSelected()
                    group.updateConnected()
                }
            }
        }
    }

    private fun onCastEvent(event: CastEvent) {
        when (event) {
            is CastEvent.DeviceAdded -> onDeviceChanged(event.castDevice, true)
            is CastEvent.DeviceRemoved -> onDeviceChanged(event.castDevice, false)
            is CastEvent.DeviceSelected -> onSelectionChanged(event.castDevice, true)
            is CastEvent.DeviceDeselected -> onSelectionChanged(event.castDevice, false)
            is CastEvent.DeviceConnected -> onConnectionChanged(event.castDevice, true)
            is CastEvent.DeviceDisconnected -> onConnectionChanged(event.castDevice, false)
            is CastEvent.Error -> eventListener?.onCastEvent(event)
            CastEvent.Idle -> Unit
        }
    }

    private fun onSelectionChanged(
        device: CastDevice2,
        selected: Boolean) {
        Logger.debug("MergingCastProvider", "onSelectionChanged: selected=$selected, `${device.describeDevice()}`")
        val group = findDeviceGroup(device) ?: return
        group.mergedDevices.forEach {
            if (it.id == device.id) {
                if (it.selectedState.get() != selected) {
                    it.selectedState.set(selected)
                }
            }
        }
        // Recomputed from all members, so deselecting one of two selected members leaves the
        // merged device selected.
        group.updateSelected()
    }

    /**
     * Calls markConnected or markDisconnected only when the aggregate state differs from the
     * merged device's current flag, so repeated events do not notify twice.
     */
    private fun CastDevice2.updateConnected() {
        val connected = mergedDevices.any { it.connectedState.get() }
        if (connected != connectedState.get()) {
            if (connected) {
                Logger.error("MergingCastProvider", "Connected: `${describeDevice()}`")
                markConnected(this)
            } else {
                Logger.error("MergingCastProvider", "Disconnected: `${describeDevice()}`")
                markDisconnected(this)
            }
        }
    }

    private fun CastDevice2.updateLastUsed() {
        // Members seen at 100 and 250 give 250; with no members the device keeps its own lastSeen.
        val lastUsed = mergedDevices.maxOfOrNull { it.lastSeen } ?: lastSeen
        lastSeen = lastUsed
    }

    /**
     * Like updateConnected, this acts only on a change, calling selectDevice or deselectDevice on
     * the merged device itself.
     */
    private fun CastDevice2.updateSelected() {
        val selected = mergedDevices.any { it.selectedState.get() }
        if (selected != selectedState.get()) {
            if (selected) {
                Logger.error("MergingCastProvider", "Selected: `${describeDevice()}`")
                selectDevice(this)
            } else {
                Logger.error("MergingCastProvider", "UnSelected: `${describeDevice()}`")
                deselectDevice(this)
            }
        }
    }

    // for debugging
    private fun logDevices(
        device: CastDevice2? = null,
        tag: String = "MergingCastProvider") {
        fun CastDevice2.logDeviceTree(prefix: String = "") {
            Logger.error(tag, "$prefix| ${describeDevice()}")
            mergedDevices.forEachIndexed { index, target ->
                Logger.debug(tag, "$prefix$index | ${target.describeDevice()}")
            }
        }
        // With a device, only its tree is logged; otherwise each merged device is logged with an
        // index prefix such as "#0-".
        if (null != device) {
            device.logDeviceTree()
            return
        }
        devices.values.forEachIndexed { index, target ->
            target.logDeviceTree("#$index-")
        }
    }
    //endregion

}
