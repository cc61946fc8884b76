package co.valmetro.evlera.base.model.picker

/**
 * Constants are written into a Parcel by name and restored with valueOf, so a renamed constant
 * breaks that round trip.
 */
enum class GridItemSelectType {
    COUNT, // 몇 번째 선택인지 표시
    CHECK, // 체크 형태로 표시
    NONE // 아무것도 표시하지 않음
}
