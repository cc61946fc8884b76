/*
 * Describes one playable source by an id; url and data default to that same id. It also carries a
 * mutable extras map and an optional title, description and cover URL. copy builds a new instance
 * with any field replaced, and toString gives a short debug form.
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.ellipsize

/**
 * extras is stored as passed, so a caller that keeps the map can still change it after
 * construction.
 */
open class MediaSource3(val id: String,
                        val url: String = id,
                        val data: Any = id,
                        val extras: MutableMap<String, Any> = LinkedHashMap(),
                        val title: String? = null,
                        val description: String? = null,
                        val coverUrl: String? = null) {
    companion object {
        /**
         * UNDEFINED is a single shared instance, so its extras map is shared by every place that
         * uses it.
         */
        @JvmField
        val UNDEFINED = MediaSource3("")
    }

    /**
     * By default copy gives the new instance its own copy of extras, so later edits to one map do
     * not reach the other.
     */
    @JvmOverloads
    fun copy(id: String = this.id,
             url: String = this.url,
             data: Any = this.data,
             extras: MutableMap<String, Any> = this.extras.toMutableMap(),
             title: String? = this.title,
             description: String? = this.description,
             coverUrl: String? = this.coverUrl): MediaSource3 =
            MediaSource3(id, url, data, extras, title, description, coverUrl)

    /**
     * id and url pass through ellipsize with limits 10 and 50; data appears only as its class name
     * and extras only as its size.
     */
    override fun toString(): String =
            "${javaClass.simpleName}@${Integer.toHexString(hashCode())}" +
                    "(id='${id.ellipsize(10)}', " +
                    "url='${url.ellipsize(50)}', " +
                    "data class=${data.javaClass.name}, " +
                    "extras size=${extras.size}, " +
                    "title='${title}'description='${description}'coverUrl='${coverUrl}')"


}
