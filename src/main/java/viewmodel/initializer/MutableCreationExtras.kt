package viewmodel.initializer

/**
 * [CreationExtras] 의 mutable 구현을 위한 클래스
 *
 * @param initialExtras 최초로 들어갈 Extra 값
 */

class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.EmptyExtras
) : CreationExtras() {

    /**
     * Copies the entries once at construction; later changes to initialExtras are not seen here.
     */
    init {
        extrasMap.putAll(initialExtras.extrasMap)
    }

    public override fun <T> get(key: ExtrasKey<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return extrasMap[key] as T?
    }

    fun <T> set(key: ExtrasKey<T>, value: T) {
        extrasMap[key] = value
    }
}
