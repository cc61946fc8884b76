/*
 * Keeps play statistics entries in a private SharedPreferences file, one JSON string per entry,
 * and turns them into batched requests. save writes an entry under a key built from h, the moment
 * id, the API config id number and the current time, and loadAll reads every string entry back
 * through VlogStatisticModelAdapter. playTimeRequestData and playCntRequestData filter by h, sort
 * by moment id and group runs of one moment into request sets. Each set carries its storage keys,
 * so removeLogByKey can delete exactly the entries a request covered. removeLogIfNotMine drops
 * entries whose key names another user.
 */
package com.navercorp.vlogviewer.statistics.commom

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.JsonParser
import com.navercorp.vlogviewer.VlogViewer
import com.navercorp.vlogviewer.model.VlogCommonPlayStatisticsRequest
import com.navercorp.vlogviewer.model.VlogCommonPlayStatisticsRequestSet
import com.navercorp.vlogviewer.model.VlogCommonStatisticsPlayInfo
import com.navercorp.vlogviewer.model.VlogStatisticsDataLocalModel
import timber.log.Timber

internal class VlogCommonStatisticsPref(context: Context) {

    companion object {
        private const val TAG = "VlogCommonStatisticsPref"

        private const val PREF_NAME = "vlogCommonStatistics.pref"
    }

    /**
     * Taken from the application context, so this instance does not keep the given context alive.
     */
    private val pref = context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    /**
     * Returns each stored key with its decoded model. A value that is not a String is skipped. A
     * string that is not a JSON object makes the parse throw, which ends the whole load.
     */
    fun loadAll(): List<Pair<String, VlogStatisticsDataLocalModel>> {
        val list = ArrayList<Pair<String, VlogStatisticsDataLocalModel>>()
        pref.all.forEach {
            val valueList = it.value
            if (valueList is String) {
                list.add(Pair(it.key, VlogStatisticModelAdapter.fromJson(JsonParser().parse(valueList).asJsonObject)))
            }
        }

        return list
    }


    /**
     * Every call adds a new key rather than replacing one; for example h "play-cnt", moment "m1"
     * and id "123" at time 5000 give "play-cnt_m1_123_5000". Two saves with the same h, moment and
     * id in the same millisecond share a key, so the later one replaces the earlier.
     */
    fun save(data: VlogStatisticsDataLocalModel) {
        Timber.d("$TAG : save $data")

        pref.edit {
            putString(
                "${data.h}_${data.momentId}_${VlogViewer.apiConfig.naverIdNo}_${System.currentTimeMillis()}",
                VlogStatisticModelAdapter.toJson(data).toString()
            )
            apply()
        }
    }

    /**
     * Counts every stored key, including values that loadAll would skip.
     */
    fun getLogCount(): Int {
        return pref.all.count()
    }

    // Entries of the same moment that follow each other are merged into one request
    private fun getRequestData(dataList: List<Pair<String, VlogStatisticsDataLocalModel>>): List<VlogCommonPlayStatisticsRequestSet?> {
        val list = ArrayList<VlogCommonPlayStatisticsRequestSet?>()

        var tempSet: VlogCommonPlayStatisticsRequestSet? = null
        dataList.forEach {

            val data = it.second
            // Only the moment id is compared. For merged entries, only event time, media start and
            // end and play time are kept; channel, play id, url, play ts and h come from the first
            // entry of the run. With moments sorted A, A, B the result is two sets: A with two
            // keys and two play infos, and B with one of each.
            if (tempSet?.request?.moment_id == data.momentId) {

                tempSet?.keyList?.add(it.first)

                tempSet?.request?.playInfos?.add(
                    VlogCommonStatisticsPlayInfo(
                        VlogCommonStatisticsDataFormatter.toDateString(data.eventTs),
                        data.mediaStartTime, data.mediaEndTime, data.playTime
                    )
                )
            } else {
                // nnb, sid and osid are read from the global config when the request is built, not
                // from the stored entry.
                tempSet = VlogCommonPlayStatisticsRequestSet(
                    VlogCommonPlayStatisticsRequest(
                        data.channel,
                        moment_id = data.momentId,
                        h = data.h,
                        moment_length = data.momentLength,
                        play_id = data.playId,
                        url = data.url,
                        play_ts = VlogCommonStatisticsDataFormatter.toDateString(data.playTs),
                        nnb = VlogViewer.apiConfig.naverNNB,
                        sid = VlogViewer.statisticsConfig.sid,
                        osid = VlogViewer.statisticsConfig.osid,
                        playInfos = arrayListOf(
                            VlogCommonStatisticsPlayInfo(
                                VlogCommonStatisticsDataFormatter.toDateString(data.eventTs),
                                data.mediaStartTime, data.mediaEndTime, data.playTime
                            )
                        )
                    ),
                    keyList = arrayListOf(it.first)
                )
                list.add(tempSet)
            }
        }

        return list
    }

    /**
     * sortedBy is stable, so equal moment ids become adjacent while keeping their loadAll order,
     * which getRequestData needs to merge them.
     */
    val playTimeRequestData: List<VlogCommonPlayStatisticsRequestSet> get() {
        return getRequestData(loadAll().filter { it.second.h == "play-time" }.sortedBy { it.second.momentId }).filterNotNull()
    }

    /**
     * Same grouping as playTimeRequestData, for entries whose h is "play-cnt".
     */
    val playCntRequestData: List<VlogCommonPlayStatisticsRequestSet> get() {
        return getRequestData(loadAll().filter { it.second.h == "play-cnt" }.sortedBy { it.second.momentId }).filterNotNull()
    }

    /**
     * Keys that are already gone are skipped. All removals go into one edit, which apply writes
     * asynchronously.
     */
    fun removeLogByKey(keyList: List<String>) {
        with(pref.edit()) {
            keyList.forEach {
                if (pref.contains(it)) {
                    remove(it)
                }
            }

            apply()
        }
    }

    fun removeLogIfNotMine(userIdNo: String) {
        val targetSet = pref.all

        targetSet.forEach {
            // The third part of a key is the user id number it was saved for
            val keyListInfo = it.key.split("_")
            // Keys with fewer than three parts are kept. Each key of another user gets its own
            // edit and apply.
            if (keyListInfo.size > 2 && keyListInfo[2] != userIdNo) {
                with(pref.edit()) {
                    Timber.d("$TAG : removeLogIfNotMine $it")
                    remove(it.key)

                    apply()
                }
            }
        }
    }
}
