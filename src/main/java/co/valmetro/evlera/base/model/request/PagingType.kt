/*
 * Distinguishes cursor-based paging from page-number-based paging.
 */
package co.valmetro.evlera.base.model.request

enum class PagingType {
    CURSOR,
    PAGE_NO
}
