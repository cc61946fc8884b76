package co.valmetro.tv.evlera.presentation.presenter

import androidx.recyclerview.widget.RecyclerView

/**
 * Both methods have empty defaults, so implementers override only what they need.
 */
interface IScrollListener {
    // 스크롤 액션을 감지하는 함수
    fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}

    // 스크롤 상태 변경
    // IDLE, DRAGGING, SETTLING
    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
}
