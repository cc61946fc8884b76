/*
 * Adapts a Flow of category-list Results into a Flow of plain lists by collecting through
 * CategoryListMapCollector.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.extension.MediaCategory
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow<Result<List<MediaCategory>>>를 Flow<List<MediaCategory>>로 변환하는 클래스
 */
class CategoryListMapFlow(private val source: Flow<Result<List<MediaCategory>>>) : Flow<List<MediaCategory>> {
  /**
   * Collection is lazy: each collect subscribes to source once, and anything getOrThrow throws
   * propagates out.
   */
  override suspend fun collect(collector: FlowCollector<List<MediaCategory>>) {
    source.collect(CategoryListMapCollector(collector))
  }
}
