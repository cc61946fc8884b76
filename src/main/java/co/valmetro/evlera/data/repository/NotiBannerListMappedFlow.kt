/*
 * Turns a flow of banner Results into a flow of plain banner lists. Each collect wraps the
 * downstream collector in NotiBannerListMapCollector. Errors therefore surface as exceptions to
 * the collector rather than as values.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.banner.Banner
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 通知 Banner 映射层
 *    - 作用：将 Flow<Result<List<Banner>>> 映射为 Flow<List<Banner>>。
 *    - 约束：getOrThrow() 在错误时会抛出异常。
 */
class NotiBannerListMappedFlow(
    private val source: Flow<Result<List<Banner>>>
) : Flow<List<Banner>> {
    override suspend fun collect(collector: FlowCollector<List<Banner>>) {
        source.collect(NotiBannerListMapCollector(collector))
    }
}
