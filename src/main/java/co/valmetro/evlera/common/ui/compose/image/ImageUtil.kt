/*
 * Provides placeholder drawables and Coil helpers that pick a loader, build image URLs and fetch
 * images. Each placeholder is a Kotlin lazy: on first read it loads a drawable resource from the
 * application context if AppGlobals is initialized, otherwise it uses a flat color drawable, and
 * that choice then stays for the life of the process. buildImageUrl rewrites test hosts in dev or
 * stage mode, then appends a type query parameter when the URL has a host and no type yet.
 * requestImage combines a loader from ImageLoaderFactory with that URL and runs a Coil request;
 * requestImageAsBitmap unwraps the result into a Bitmap.
 */
package co.valmetro.evlera.common.ui.compose.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.common.ui.theme.EvleraColors

import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.SuccessResult

import dagger.hilt.android.EntryPointAccessors

import androidx.core.content.ContextCompat

import app.di.providers.MediaManagerProvider

import co.valmetro.evlera.common.ui.R

import java.util.Locale

object ImageUtil {
    const val typeQuery = "?type="

    /**
     * If this is first read before AppGlobals is initialized, the color fallback is cached for
     * good. After initialization, the non-null assertion throws if the resource lookup returns
     * null.
     */
    private val emptyDrawableLazy = lazy {
        if (AppGlobals.instance.isInitialized) {
            ContextCompat.getDrawable(AppGlobals.instance.appContext, R.drawable.img_sper_large)!!
        } else {
            ColorDrawable(EvleraColors.placeholderColor().toArgb())
        }
    }
    val emptyDrawable by emptyDrawableLazy

    private val emptyDrawableDarkLazy = lazy {
        if (AppGlobals.instance.isInitialized) {
            ContextCompat.getDrawable(AppGlobals.instance.appContext, R.drawable.img_spder_large_669)!!
        } else {
            ColorDrawable(EvleraColors.placeholderColorDark().toArgb())
        }
    }
    val emptyDrawableDark by emptyDrawableDarkLazy

    private val emptyDrawableDarkWLazy = lazy {
        if (AppGlobals.instance.isInitialized) {
            ContextCompat.getDrawable(AppGlobals.instance.appContext, R.drawable.img_spder_large_669_w)!!
        } else {
            ColorDrawable(EvleraColors.placeholderColorDark().toArgb())
        }
    }
    val emptyDrawableDarkW by emptyDrawableDarkWLazy

    private val emptyDrawableNoLogoLazy = lazy {
        if (AppGlobals.instance.isInitialized) {
            ContextCompat.getDrawable(AppGlobals.instance.appContext, R.drawable.img_spder_large_nologo)!!
        } else {
            ColorDrawable(EvleraColors.placeholderColor().toArgb())
        }
    }
    val emptyDrawableNoLogo by emptyDrawableNoLogoLazy

    private val emptyDrawableNoLogoDarkLazy = lazy {
        if (AppGlobals.instance.isInitialized) {
            ContextCompat.getDrawable(AppGlobals.instance.appContext, R.drawable.img_spder_large_nologo_141414)!!
        } else {
            ColorDrawable(EvleraColors.placeholderColorDark().toArgb())
        }
    }
    val emptyDrawableNoLogoDark by emptyDrawableNoLogoDarkLazy

    private val emptyDrawableTransparentLazy = lazy {
        if (AppGlobals.instance.isInitialized) {
            ContextCompat.getDrawable(AppGlobals.instance.appContext, R.drawable.img_spder_large_transparent)!!
        } else {
            ColorDrawable(Color.Transparent.toArgb())
        }
    }
    val emptyDrawableTransparent by emptyDrawableTransparentLazy

    private val emptyDrawableDarkOver200Lazy = lazy {
        if (AppGlobals.instance.isInitialized) {
            ContextCompat.getDrawable(AppGlobals.instance.appContext, R.drawable.img_spder_large_669_not_color)!!
        } else {
            // This fallback reads emptyDrawableDark, so it also forces that lazy and shares its
            // drawable instance.
            emptyDrawableDark
        }
    }
    val emptyDrawableDarkOver200 by emptyDrawableDarkOver200Lazy

    private val emptyDrawableOver200Lazy = lazy {
        if (AppGlobals.instance.isInitialized) {
            ContextCompat.getDrawable(AppGlobals.instance.appContext, R.drawable.img_spder_large_not_color)!!
        } else {
            emptyDrawable
        }
    }
    val emptyDrawableOver200 by emptyDrawableOver200Lazy

    private val emptyDrawableForMomentLazy = lazy {
        if (AppGlobals.instance.isInitialized) {
            ContextCompat.getDrawable(AppGlobals.instance.appContext, R.drawable.img_spder_large_moment)!!
        } else {
            emptyDrawableDark
        }
    }
    val emptyDrawableForMoment by emptyDrawableForMomentLazy

    // True only when the URL has no type parameter yet.
    private fun isPhotoHost(uri: Uri): Boolean {
        // A null or empty host returns false, so URLs without a host never get a type parameter
        // appended.
        val host = uri.host
        if (host.isNullOrEmpty()) {
            return false
        }

        // Hosts are lowercased with Locale.US before substring matching against the resolved list.
        // The first pass through here triggers photoInfraHostsLazy, which resolves the list
        // through Hilt. A matching host and the fall-through case both apply the same type check.
        for (infraHost in photoInfraHosts) {
            if (uri.host!!.lowercase(Locale.US).contains(infraHost)) {
                return uri.getQueryParameter("type") == null
            }
        }

        return uri.getQueryParameter("type") == null
    }

    private fun imageLoaderFor(
        context: Context,
        disableMemoryCache: Boolean,
        disableDiskCache: Boolean,
    ): ImageLoader =
        when {
            // The combined case must come first, because either single-flag branch would otherwise
            // catch it.
            disableMemoryCache && disableDiskCache -> {
                ImageLoaderFactory[context].cacheDisabledLoader
            }
            disableMemoryCache -> {
                ImageLoaderFactory[context].memoryCacheDisabledLoader
            }
            disableDiskCache -> {
                ImageLoaderFactory[context].diskCacheDisabledLoader
            }
            else -> {
                ImageLoaderFactory[context].defaultLoader
            }
        }


    /**
     * When enableVideoCache is true, the shared video loader is returned and both cache flags are
     * ignored.
     */
    fun getImageLoader(
        context: Context,
        enableVideoCache: Boolean,
        disableMemoryCache: Boolean = false,
        disableDiskCache: Boolean = false,
    ): ImageLoader = if (enableVideoCache) {
        getSharedImageLoader(context)
    } else {
        imageLoaderFor(context, disableMemoryCache, disableDiskCache)
    }


    private fun getSharedImageLoader(context: Context): ImageLoader {
        return ImageLoaderFactory[context].videoLoader
    }

    fun buildImageUrl(imageUrl: String, type: String): String {
        var resultUrl = imageUrl
        val debugMode = AppGlobals.instance.config.isDevMode

        if (debugMode || AppGlobals.instance.config.isStageMode) {
            resultUrl = rewriteBetaHost(resultUrl)
        }

        if (type != "original" && type.isNotEmpty()) {
            val uri: Uri? = Uri.parse(resultUrl)
            if (uri == null || !isPhotoHost(uri)) {
                return resultUrl
            }
            return if (uri.query == null) "$resultUrl$typeQuery$type" else "$resultUrl&type=$type"
        }

        // An empty type leaves the URL as is; outside prod mode it also logs a warning.
        if (type.isEmpty() && !AppGlobals.instance.config.isProdMode) {
            AppGlobals.instance.logger.warn("imageType is empty - if you want to use Original file, use WImageType.original")
        }
        return resultUrl
    }

    private val photoInfraHostsLazy = lazy {
        // The application context is read on first use, and the host list is resolved once and
        // then cached.
        val context = AppGlobals.instance.appContext
        resolveInfraHosts(context)
    }
    private val photoInfraHosts by photoInfraHostsLazy

    private fun resolveInfraHosts(context: Context): List<String> {
        val mediaManager = EntryPointAccessors.fromApplication(
            context,
            MediaManagerProvider::class.java,
        ).mediaManager
        // The returned strings are used by isPhotoHost as substrings to match against the URL
        // host.
        return mediaManager.getActivePackages(context)
    }

    // Maps beta image hosts to the production photo host.
    fun rewriteBetaHost(imageUrl: String): String {
        return imageUrl
            .replace("pics-test.host.example", "pics.host.example/media")
            .replace("relay-test.host.example/media", "pics.host.example/media")
    }

    suspend fun requestImage(
        context: Context,
        imageUrl: String,
        type: String,
        useActivityLogger: Boolean = true
    ): ImageResult {
        // useActivityLogger is passed into the enableVideoCache position, so with the default of
        // true the request runs through the video loader.
        val imageLoader = getImageLoader(context, useActivityLogger)
        val finalImageUrl = buildImageUrl(imageUrl, type)
        return imageLoader.execute(
            ImageRequest.Builder(context).data(finalImageUrl).build()
        )
    }

    suspend fun requestImageAsBitmap(
        context: Context,
        imageUrl: String,
        type: String = "",
    ): Bitmap? {
        // Only a BitmapDrawable result yields a bitmap. Any other drawable type from a successful
        // request gives null, and so does an error.
        return when (val imageResult = requestImage(context, imageUrl, type)) {
            is SuccessResult -> (imageResult.drawable as? BitmapDrawable)?.bitmap
            is ErrorResult -> null
        }
    }

    fun getMemoryImageLoader(context: Context): ImageLoader {
        // Returns the factory's gifLoader for the given context.
        return ImageLoaderFactory[context].gifLoader
    }
}
