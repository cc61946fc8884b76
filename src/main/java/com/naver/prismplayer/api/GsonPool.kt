/*
 * Keeps a lock-guarded queue of Gson instances with the LiveStatus and Uri adapters registered, so
 * callers can reuse them instead of building new ones. borrowGson hands out the oldest pooled
 * instance, or builds one when the queue is empty. returnGson puts an instance back, and withGson
 * pairs the two around a block.
 */
package com.naver.prismplayer.api

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.naver.prismplayer.api.serializer.EnumSerializer
import com.naver.prismplayer.api.serializer.UriSerializer
import com.naver.prismplayer.live.LiveStatus
import java.util.LinkedList

/**
 * Pool of reusable [Gson] instances.
 */
internal object GsonPool {
    private val lock = Any()
    private val pool: LinkedList<Gson> = LinkedList()

    fun borrowGson(): Gson {
        return synchronized(lock) {
            if (pool.isEmpty()) {
                // A freshly built instance is not added here; it enters the pool only when a
                // caller returns it.
                GsonBuilder()
                    .registerTypeAdapter(LiveStatus::class.java, EnumSerializer(LiveStatus::class.java))
                    .registerTypeAdapter(Uri::class.java, UriSerializer())
                    .create()
            } else {
                pool.removeFirst()
            }
        }
    }

    fun returnGson(gson: Gson) {
        synchronized(lock) {
            pool.add(gson)
        }
    }

    /**
     * The instance goes back to the pool only after the block returns normally.
     */
    inline fun <R> withGson(block: Gson.() -> R): R {
        val gson = borrowGson()
        return block(gson).also { returnGson(gson) }
    }
}
