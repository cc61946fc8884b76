package com.naver.prismplayer

import com.naver.prismplayer.security.Crypto
import com.naver.prismplayer.utils.KeyValueMap

/**
 * Keeps the values of [baseMap] encrypted with the SDK's [Crypto] (as Base64); a value that does
 * not decrypt reads as absent.
 */
internal class EncryptedMap(private val baseMap: KeyValueMap<String, String>) : KeyValueMap<String, String> {

    override fun get(key: String): String? = baseMap[key]?.let { Crypto.decryptBase64String(it) }

    override fun put(key: String, value: String?) {
        baseMap.put(key, value?.let { Crypto.encryptToBase64(it) })
    }

    override fun clear() = baseMap.clear()

    override fun entries(): List<Pair<String, String>> =
        baseMap.entries().mapNotNull { (key, value) -> Crypto.decryptBase64String(value)?.let { key to it } }
}
