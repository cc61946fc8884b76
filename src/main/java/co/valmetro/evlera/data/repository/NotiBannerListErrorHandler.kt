/*
 * Swallows an upstream error by emitting one empty banner list to the collector, whatever the
 * error was.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.banner.Banner
import kotlinx.coroutines.flow.FlowCollector

/**
 * Error-handling strategy for the banner flow.
 *  - 作用：当上游抛出错误时，将错误吞掉并发射空列表。
 */
internal class NotiBannerListErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<List<Banner>>,
        error: Throwable
    ) {
        collector.emit(emptyList())
    }
}
