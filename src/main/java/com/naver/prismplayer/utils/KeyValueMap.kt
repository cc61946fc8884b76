/*
 * Minimal map contract, where putAll copies another map's entries one by one through put.
 */
package com.naver.prismplayer.utils

interface KeyValueMap<K, V> {

    fun put(key: K, value: V?)

    operator fun get(key: K): V?

    fun clear()

    fun entries(): List<Pair<K, V>>

    fun putAll(map: KeyValueMap<K, V>) {
        map.entries().forEach {
            put(it.first, it.second)
        }
    }
}
