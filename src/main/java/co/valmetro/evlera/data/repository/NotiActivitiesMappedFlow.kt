/*
 * Re-exposes an upstream flow of activity lists paired with a string by wrapping each downstream
 * collector in NotiActivitiesMapCollector. The source is collected again on every collect call.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.noti.NotiActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 通知列表映射层
 *    - 作用：收集上游流，经 NotiActivitiesMapCollector 映射后，向下游发射 Pair<List<NotiActivity>, String>。
 */
class NotiActivitiesMappedFlow(
    private val source: Flow<Pair<List<NotiActivity>, String>>
) : Flow<Pair<List<NotiActivity>, String>> {
    /**
     * Each collect starts a fresh collection of source, so this wrapper keeps no state between
     * collectors.
     */
    override suspend fun collect(collector: FlowCollector<Pair<List<NotiActivity>, String>>) {
        source.collect(NotiActivitiesMapCollector(collector))
    }
}
