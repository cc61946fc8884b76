package co.valmetro.tv.evlera.ui.sample

/**
 * Callback for places that need a function but should do nothing.
 */
private object EmptyAction : () -> Unit {

    override operator fun invoke() {
        // 빈 액션 구현
    }
}
