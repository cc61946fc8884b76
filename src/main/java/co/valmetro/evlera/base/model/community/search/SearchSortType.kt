package co.valmetro.evlera.base.model.community.search

/**
 * 搜索排序方式
 */
enum class SearchSortType {
    /**
     * 最新
     */
    LATEST,

    /**
     * 准确的
     */
    ACCURACY
}
