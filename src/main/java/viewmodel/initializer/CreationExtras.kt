package viewmodel.initializer

/**
 * ViewModel 의 생성시 전달되는 [CreationExtras]
 * ViewModel 생성에 필요한 인자를 전달하기 위한 추상 클래스.
 */

abstract class CreationExtras {
    interface ExtrasKey<T>

    abstract operator fun <T> get(key: ExtrasKey<T>): T?

    internal val extrasMap: MutableMap<ExtrasKey<*>, Any?> = mutableMapOf()

    /**
     * Returns null for every key, whatever its map holds.
     */
    object EmptyExtras : CreationExtras() {
        override fun <T> get(key: ExtrasKey<T>): T? {
            return null
        }
    }
}
