/*
 * Declares the contract for loading a MediaSource3 into a Media asynchronously. load returns an
 * RxJava Single and is tuned by a Parameter, which falls back to the shared DEFAULT instance. The
 * companion helpers build Singles that have already failed, wrapping InvalidParameterException or
 * UnsupportedOperationException in a load-type PrismPlayerException.
 */
package com.naver.prismplayer

import com.naver.prismplayer.player.PrismPlayerException
import java.security.InvalidParameterException
import io.reactivex.Single

/**
 * [PrismPlayer]가 사용하는 [MediaSource3]을 [Media]형태로 불러오는 [MediaLoader]
 *
 * [MediaSource3]을 비동기적으로 [Media]로 로딩한다.
 */
interface MediaLoader {

    /**
     * [PrismPlayer]가 [Media]를 불러올때 사용되는 [MediaLoader]의 매개변수.
     */
    data class Parameter @JvmOverloads constructor(val shouldReload: Boolean = false,
                                                   val liveStart: Boolean = false,
                                                   val allowCache: Boolean = true,
                                                   val offlinePlayback: Boolean = true,
                                                   val extras: Map<String, Any> = emptyMap()) {
        companion object {
            /**
             * JvmField exposes DEFAULT to Java as a static field; it holds all defaults, so
             * shouldReload is false and allowCache is true.
             */
            @JvmField
            val DEFAULT = Parameter()
        }
    }

    companion object {
        /**
         * JvmOverloads lets Java call this with no argument, which passes a null message into
         * InvalidParameterException.
         */
        @JvmOverloads
        fun invalidParameter(message: String? = null): Single<Media> =
                Single.error(PrismPlayerException.createForLoad(InvalidParameterException(message)))

        @JvmOverloads
        fun unsupportedOperation(message: String? = null): Single<Media> =
                Single.error(PrismPlayerException.createForLoad(UnsupportedOperationException(message)))
    }

    /**
     * Parameter.DEFAULT applies whenever params is omitted.
     */
    fun load(source: MediaSource3,
             params: Parameter = Parameter.DEFAULT): Single<Media>
}
