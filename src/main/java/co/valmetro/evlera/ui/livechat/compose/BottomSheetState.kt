/*
 * Holds just two values, expanded and collapsed, with no other data.
 */
package co.valmetro.evlera.ui.livechat.compose

/** 바텀시트 상태
 */
enum class BottomSheetState {
    EXPANDED, COLLAPSED
}
