/*
 * Stores values by string key, each with an optional clear callback kept in a parallel map. put
 * writes both maps, and removeValue drops both. clearAll passes each value to its callback, if one
 * exists, then empties the values.
 */
package com.naver.prismplayer.utils

/**
 * 재사용되는 인스턴스들을 저장하면서 해당 값의 clear callback도 함께 관리한다.
 */
class RecyclableStore {

    private val values: MutableMap<String, Any> = mutableMapOf()
    private val clearCallbacks: MutableMap<String, (Any) -> Unit> = mutableMapOf()

    fun get(key: String): Any? {
        return values[key]
    }

    fun put(key: String, recyclable: Any, onClear: (Any) -> Unit) {
        putValue(key, recyclable)
        putClearCallback(key, onClear)
    }

    fun containsKey(key: String): Boolean {
        return values.containsKey(key)
    }

    fun remove(key: String): Any? {
        return removeValue(key)
    }

    fun clearAll() {
        values.forEach { entry ->
            entry.key.let { key ->
                clearCallbacks[key]?.let { onClear ->
                    onClear.invoke(entry.value)
                }
            }
        }
        values.clear()
    }

    /**
     * Setting only the value keeps any callback already registered for that key.
     */
    fun putValue(key: String, recyclable: Any) {
        values[key] = recyclable
    }

    fun removeValue(key: String): Any? {
        clearCallbacks.remove(key)
        return values.remove(key)
    }

    fun putClearCallback(key: String, onClear: (Any) -> Unit) {
        clearCallbacks[key] = onClear
    }
}
