// Stand-in for the PallyCon Widevine SDK (a vendor AAR no registry serves): the members the old TV
// app calls. It hands on to ExoPlayer's own Widevine session manager, which asks the given licence
// URL for keys with the token as a request property; no vendor service is rebuilt.
package com.pallycon.widevinelibrary

import android.content.Context
import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import java.util.UUID

class PallyconWVMSDKFactory private constructor(private var context: Context) {
    /** Kept for the caller; no session event of ExoPlayer's manager reaches it. */
    private var listener: PallyconEventListener? = null

    fun init(context: Context, userData: HashMap<String, Any>?, customData: String?, eventHandler: Handler?) {
        this.context = context.applicationContext ?: context
    }

    fun setPallyconEventListener(listener: PallyconEventListener?) {
        this.listener = listener
    }

    /**
     * A session manager for the scheme that fetches licences from licenseUrl, sending token, site
     * and content ids as request properties. The content uri is not needed to build it.
     */
    @Throws(PallyconDrmException::class, UnAuthorizedDeviceException::class)
    fun createDrmSessionManagerByToken(
        drmSchemeUuid: UUID,
        licenseUrl: String,
        contentUri: Uri,
        siteId: String,
        contentId: String,
        token: String,
        multiSession: Boolean
    ): DrmSessionManager {
        val callback = HttpMediaDrmCallback(licenseUrl, DefaultHttpDataSourceFactory())
        callback.setKeyRequestProperty("token", token)
        callback.setKeyRequestProperty("site-id", siteId)
        callback.setKeyRequestProperty("content-id", contentId)
        val manager = DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(drmSchemeUuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
            .setMultiSession(multiSession)
            .build(callback)
        return manager
    }

    companion object {
        private var instance: PallyconWVMSDKFactory? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): PallyconWVMSDKFactory =
            instance ?: PallyconWVMSDKFactory(context.applicationContext ?: context).also { instance = it }
    }
}
