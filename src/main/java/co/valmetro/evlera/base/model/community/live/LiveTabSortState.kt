package co.valmetro.evlera.base.model.community.live

/**
 * 라이브 탭 정렬 상태
 * @property orderBy 정렬 순서 ("LATEST" 또는 "OLDEST")
 * @property year 선택된 연도
 * @property firstPostSinceYear 첫 게시물이 있는 연도
 */
data class LiveTabSortState(
    val orderBy: String = LATEST, // LATEST, OLDEST
    val year: Int? = null, // Selected year
    val firstPostSinceYear: Int? = null, // The first year with posts
) {

    companion object {
        /**
         * orderBy should hold one of these; a new state starts at LATEST with no year.
         */
        const val LATEST = "LATEST"
        const val OLDEST = "OLDEST"
    }
}
