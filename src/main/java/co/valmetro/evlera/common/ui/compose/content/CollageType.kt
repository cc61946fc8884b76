package co.valmetro.evlera.common.ui.compose.content

/**
 * 콘텐츠 타입
 */
enum class CollageType {
    /**
     * Declaration order fixes each ordinal, so reordering changes ordinal and compareTo results.
     */
    TYPE_FEED,
    TYPE_MEDIA,
    TYPE_ARTIST,            // 아티스트 피드
    TYPE_HOME_RECOMMEND,    // 홈 추천
    TYPE_DM;                // Dm 피드
}
