/*
 * Provides Coil image loaders that differ only in cache policy or added decoders. Each loader is
 * built lazily on first access and then reused. Every loader is built on the application context
 * rather than the context that was passed in. The companion keeps one factory for the whole
 * process.
 */
package co.valmetro.evlera.common.ui.compose.image

import android.content.Context
import android.os.Build
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.VideoFrameDecoder
import coil.request.CachePolicy

class ImageLoaderFactory(appContext: Context) {
    private val context = appContext
    /**
     * By default the lazy delegate is synchronized, so each loader is built once even when first
     * read from several threads.
     */
    val defaultLoader: ImageLoader by lazy {
        ImageLoader.Builder(context.applicationContext)
            .build()
    }
    val memoryCacheDisabledLoader: ImageLoader by lazy {
        ImageLoader.Builder(context.applicationContext)
            .memoryCachePolicy(CachePolicy.DISABLED)
            .build()
    }
    val diskCacheDisabledLoader: ImageLoader by lazy {
        ImageLoader.Builder(context.applicationContext)
            .diskCachePolicy(CachePolicy.DISABLED)
            .build()
    }
    val cacheDisabledLoader: ImageLoader by lazy {
        ImageLoader.Builder(context.applicationContext)
            .memoryCachePolicy(CachePolicy.DISABLED)
            .diskCachePolicy(CachePolicy.DISABLED)
            .build()
    }
    val gifLoader: ImageLoader by lazy {
        ImageLoader.Builder(context.applicationContext)
            .components {
                // ImageDecoderDecoder relies on the platform ImageDecoder, which exists only from
                // API 28. Older devices fall back to GifDecoder.
                if (Build.VERSION.SDK_INT >= 28) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()
    }
    val videoLoader: ImageLoader by lazy {
        ImageLoader.Builder(context.applicationContext)
            .components {
                // Lets this loader decode a frame of a video file as an image.
                add(VideoFrameDecoder.Factory())
            }
            .build()
    }

    companion object {
        private lateinit var instance: ImageLoaderFactory

        /**
         * Only the first call's context creates the factory. Later calls return that same instance
         * and ignore their argument.
         */
        operator fun get(context: Context): ImageLoaderFactory {
            if (!::instance.isInitialized) {
                instance = ImageLoaderFactory(context)
            }
            return instance
        }
    }
}
