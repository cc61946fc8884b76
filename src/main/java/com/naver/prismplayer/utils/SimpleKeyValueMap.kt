/*
 * HashMap-backed KeyValueMap.
 */
package com.naver.prismplayer.utils

class SimpleKeyValueMap<K, V>() : KeyValueMap<K, V> {

    private val map = hashMapOf<K, V>()

    override fun put(key: K, value: V?) {
        // A null value removes the key, so stored values are never null and entries never hold
        // null.
        if (value == null) {
            map.remove(key)
        } else {
            map[key] = value
        }
    }

    override fun entries(): List<Pair<K, V>> {
        // Returns a snapshot list.
        return map.entries.map { it.key to it.value }
    }

    override fun clear() {
        map.clear()
    }

    override fun get(key: K): V? {
        return map[key]
    }
}
