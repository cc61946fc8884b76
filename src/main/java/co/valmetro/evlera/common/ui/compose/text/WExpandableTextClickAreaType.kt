package co.valmetro.evlera.common.ui.compose.text

/**
 * Chooses which tap, if any, toggles the expanded state of expandable text.
 */
enum class WExpandableTextClickAreaType {
    /// 확장 버튼('more' 텍스트)을 클릭했을 때만 확장 및 수축 상태로 전환합니다.
    MORE_AREA,
    /// 전체 텍스트 영역을 클릭했을 때 확장 및 수축 상태로 전환합니다.
    ENTIRE_AREA,
    /// 텍스트 영역을 클릭해도 아무 동작도 수행하지 않습니다. 
    /// 클릭 이벤트에 반응할 수 있는 다른 개체에 즉시 전달됩니다.
    NONE
}
