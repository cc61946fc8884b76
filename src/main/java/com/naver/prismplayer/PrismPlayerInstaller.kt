/*
 * Registered as a content provider so that Android calls onCreate when the app process starts,
 * which sets up the player without an explicit init call. The data methods serve nothing and
 * return only null or zero.
 */
package com.naver.prismplayer

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.naver.prismplayer.analytics.AnalyticsHelper
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer

internal class PrismPlayerInstaller : ContentProvider() {

    /**
     * The fallback config uses zero retries and the name default; it and the lifecycle callbacks
     * are set only when the context resolves to an Application, while the focus observer is added
     * in every case.
     */
    override fun onCreate(): Boolean {
        (context?.applicationContext as? Application)?.let { application ->
            PrismPlayer.fallbackInstance = (
                ConfigHolder(
                    PlayerOptions(
                        application = application,
                        maxRetries = 0,
                        name = "default"
                    )
                )
            )
            application.registerActivityLifecycleCallbacks(LifecycleObserver)
        }
        PlayerFocus.addObserver(AnalyticsHelper.INSTANCE)
        return true
    }

    override fun delete(p0: Uri, p1: String?, p2: Array<out String>?): Int {
        return 0
    }

    override fun insert(p0: Uri, p1: ContentValues?): Uri? {
        return null
    }

    override fun query(
        p0: Uri,
        p1: Array<out String>?,
        p2: String?,
        p3: Array<out String>?,
        p4: String?
    ): Cursor? {
        return null
    }

    override fun update(p0: Uri, p1: ContentValues?, p2: String?, p3: Array<out String>?): Int {
        return 0
    }

    override fun getType(p0: Uri): String? {
        return null
    }
}
