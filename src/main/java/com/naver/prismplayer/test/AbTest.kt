/*
 * Holds the A/B test state for live playback. applyConfig parses the "ull" and "traffic" arrays of
 * a JSON config and keeps only items that have a group entry for the player's bucket number. It
 * then swaps those items into the shared candidate lists under one lock. getLowLatencyGroup and
 * getTrafficGroup look up a candidate by service id and service name and map the result to Group
 * A, B or OFF. applyRandomBucket picks a bucket once, stores it in preferences and reuses it on
 * later calls.
 */
package com.naver.prismplayer.test

import com.naver.prismplayer.Media
import com.naver.prismplayer.constant.ServiceId
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.getIntAt
import com.naver.prismplayer.utils.getLongAt
import com.naver.prismplayer.utils.asObjectList
import com.naver.prismplayer.utils.getStringAt
import com.naver.prismplayer.utils.getAt
import com.naver.prismplayer.utils.toInt
import kotlin.random.Random
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object AbTest {
    /**
     * Guards group and both candidate lists, because applyConfig replaces them while lookups may
     * read them from other threads.
     */
    private val lock = Any()
    /**
     * Stays -1 until applyConfig has run.
     */
    private var group = -1
    private val lowLatencyCandidates = mutableListOf<LowLatencyCandidate>()
    private val trafficCandidates = mutableListOf<TrafficCandidate>()

    @JvmStatic
    fun getGroup() = synchronized(lock) { group }

    /**
     * Media that is not live gives OFF. Live media gives A only when a traffic candidate matches,
     * and B otherwise.
     */
    fun getTrafficGroup(media: Media, playerGroup: Int = PrismPlayer.requireInstance().serviceId): Group =
            if (media.isLive.not()) Group.OFF
            else if (findTrafficCandidate(playerGroup, media.mediaMeta.serviceName) != null) Group.A
            else Group.B

    fun findTrafficCandidate(playerGroup: Int, targetServiceName: String? = null) = synchronized(lock) {
        findCandidate(trafficCandidates, playerGroup, targetServiceName)
    }

    // An exact service name match wins; otherwise an entry without a service name applies to the whole service
    private fun <T : ServiceCandidate> findCandidate(list: Iterable<T>, playerGroup: Int, targetServiceName: String?): T? {
        // With no target name, only entries that apply to the whole service can match.
        return if (targetServiceName == null) {
            list.find {
                ServiceId.isSameService(it.serviceId, playerGroup) && it.serviceName.isNullOrEmpty()
            }
        } else {
            list.find {
                ServiceId.isSameService(it.serviceId, playerGroup) && targetServiceName.equals(it.serviceName, true)
            } ?: list.find {
                ServiceId.isSameService(it.serviceId, playerGroup) && it.serviceName.isNullOrEmpty()
            }
        }
    }

    // group_id is either a {start, end} range, an array of ids or a single id
    @Throws(JSONException::class)
    private fun parseGroupIds(data: JSONObject): Set<Int> {
        // Any branch that yields null falls back to emptySet().
        return when (val groupIdValue = data.getAt("group_id")) {
            is JSONObject -> {
                val start = groupIdValue.getIntAt("start")
                val end = groupIdValue.getIntAt("end")
                // The range is inclusive, so start 0 and end 49 covers buckets 0 through 49. A
                // reversed or incomplete range yields an empty set.
                if (start == null || end == null || start > end) {
                    null
                } else {
                    (start..end).toSet()
                }
            }
            is JSONArray -> {
                (0 until groupIdValue.length())
                    .mapNotNull { index ->
                        groupIdValue[index].toInt()
                    }
                    .toSet()
            }
            else -> {
                groupIdValue?.toInt()?.let {
                    setOf(it)
                }
            }
        } ?: emptySet()
    }

    @Throws(JSONException::class)
    fun applyRandomBucket(data: JSONObject) {
        // Random.nextInt(100) gives a bucket from 0 to 99. Once stored, the same bucket is read
        // back on every later call.
        val group = PrismPlayer.requireInstance().preference.getPlayerGroup() ?: (Random.nextInt(100)).also {
            // 한번 설정 된 그룹은 변경하지 않음
            PrismPlayer.requireInstance().preference.setPlayerGroup(it)
        }
        applyConfig(data, group)
    }

    @Throws(JSONException::class)
    fun applyConfig(data: JSONObject, group: Int) {
        // An "ull" item becomes a candidate only if one of its "group" entries lists this bucket,
        // or failing that, one entry has an empty group_id. For example, bucket 37 selects an
        // entry with start 0 and end 49.
        val lowLatencyItems = data.asObjectList("ull")
        val newLowLatencyCandidates =
            lowLatencyItems?.mapNotNull { lowLatencyItem ->
                val groupItems = lowLatencyItem.asObjectList("group")
                val selectedGroup = groupItems?.let { list ->
                    list.find { data -> parseGroupIds(data).contains(group) }
                        ?: list.find { data -> parseGroupIds(data).isEmpty() } // group_id 속성이 비어있다면 대상 그룹에 포함
                }
                if (selectedGroup == null) null
                else LowLatencyCandidate(
                    serviceId = lowLatencyItem.getInt("service_id"),
                    serviceName = lowLatencyItem.getStringAt("service_name"),
                    lowLatency = selectedGroup.getStringAt("live_latency") == "low",
                    warnInterval = selectedGroup.getLongAt("warn_interval") ?: 0L,
                    bufferingCount = selectedGroup.getIntAt("buffering_count") ?: 0,
                    bufferingDuration = selectedGroup.getLongAt("buffering_duration") ?: 0L
                )

            }
        val trafficItems = data.asObjectList("traffic")
        // Uses the same bucket selection as the "ull" items. A traffic candidate carries only
        // service identity, because its presence alone gives Group A.
        val newTrafficCandidates = trafficItems?.mapNotNull { trafficItem ->
            val groupItems = trafficItem.asObjectList("group")
            val selectedGroup = groupItems?.let { list ->
                list.find { data -> parseGroupIds(data).contains(group) }
                    ?: list.find { data -> parseGroupIds(data).isEmpty() } // group_id 속성이 비어있다면 대상 그룹에 포함
            }
            if (selectedGroup == null) null
            else TrafficCandidate(
                serviceId = trafficItem.getInt("service_id"),
                serviceName = trafficItem.getStringAt("service_name")
            )
        }
        Logger.debug("AbTest", "group: $group, lowLatency: ${newLowLatencyCandidates?.size}, traffic: ${newTrafficCandidates?.size}")
        // The new lists are built outside the lock, so readers never see a half-built list. A null
        // list keeps the previous candidates, while group is always replaced.
        synchronized(lock) {
            this.group = group
            if (newLowLatencyCandidates != null) {
                lowLatencyCandidates.clear()
                lowLatencyCandidates.addAll(newLowLatencyCandidates)
            }
            if (newTrafficCandidates != null) {
                trafficCandidates.clear()
                trafficCandidates.addAll(newTrafficCandidates)
            }
        }
    }

    @Throws(JSONException::class)
    fun applyConfigString(data: String, group: Int) = applyConfig(JSONObject(data), group)

    /**
     * Gives OFF when no primary stream is active or no candidate matches. Otherwise the
     * candidate's lowLatency flag chooses A or B.
     */
    fun getLowLatencyGroup(media: Media, playerGroup: Int = PrismPlayer.requireInstance().serviceId) =
        if (!media.hasLowLatencyStream()) Group.OFF
        else findLowLatencyCandidate(playerGroup, media.mediaMeta.serviceName)?.let {
            if (it.lowLatency) Group.A else Group.B
        } ?: Group.OFF

    fun findLowLatencyCandidate(playerGroup: Int, targetServiceName: String? = null) = synchronized(lock) {
        findCandidate(lowLatencyCandidates, playerGroup, targetServiceName)
    }

    enum class Group {
        A, B, OFF
    }

    /**
     * Supplies serviceId and the optional serviceName that findCandidate matches on.
     */
    open class ServiceCandidate(
        val serviceId: Int = 0,
        val serviceName: String? = null
    )

    class TrafficCandidate(
        serviceId: Int,
        serviceName: String?
    ) : ServiceCandidate(serviceId, serviceName)

    /**
     * The three thresholds default to 0 when the selected group entry omits them.
     */
    class LowLatencyCandidate(
        serviceId: Int,
        serviceName: String?,
        val lowLatency: Boolean,
        val warnInterval: Long = 0L,
        val bufferingCount: Int = 0,
        val bufferingDuration: Long = 0L
    ) : ServiceCandidate(serviceId, serviceName)
}
