package co.valmetro.evlera.base.android.viewmodel

/**
 * Whether the screen is busy (Ready: showing its content) or Idle; SharedViewModel waits for Idle
 * before scheduling the push work.
 */
enum class ViewState {
    Idle,
    Ready,
}
