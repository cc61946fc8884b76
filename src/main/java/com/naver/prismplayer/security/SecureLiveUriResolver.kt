/*
 * Rewrites each media request URI so that it carries an access token. For SECURE_LIVE_GDA, the
 * token comes from the master URI or from the first .m3u8 request that holds it. It is attached
 * under one of three NativeSupport query names, chosen by whether the request is the master,
 * another playlist or a media segment. For SECURE_LIVE_SMP, the token is appended raw to segment
 * queries, and other systems pass URIs unchanged. masterUri and token persist across calls, so the
 * first qualifying request fixes them.
 */
package com.naver.prismplayer.security

import android.content.Context
import android.net.Uri
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.ResolvingDataSource
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.utils.appendNonNullQuery
import com.naver.prismplayer.utils.build
import com.naver.prismplayer.utils.removeQueryParameters

class SecureLiveUriResolver(context: Context,
                            private val contentProtection: ContentProtection?,
                            private var masterUri : Uri = Uri.EMPTY) :
    ResolvingDataSource.Resolver {

    /**
     * Any of the three key names may be null, and in the GDA branch a null key leaves every
     * request unchanged.
     */
    private val keyToken = NativeSupport.getKey(context, 2)

    // container(playlist_media.m3u8, master.mpd)
    private val keyPlaylist = NativeSupport.getKey(context, 3)

    // segment(*.ts, *.m4s)
    private val keySegment = NativeSupport.getKey(context, 4)

    // token value
    private var token: String? = when(contentProtection?.protectionSystem) {
        // Other systems start with "", so the SMP branch fetches the token from requestProperties
        // on the first segment.
        ProtectionSystem.SECURE_LIVE_GDA -> {
            masterUri.getQueryParameter(keyToken ?: "__undef")
        }
        else -> ""
    }

    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        val uri = dataSpec.uri ?: return dataSpec
        val resolved = when (contentProtection?.protectionSystem) {
            ProtectionSystem.SECURE_LIVE_GDA -> {
                val _keyToken = keyToken ?: return dataSpec
                val _keyPlaylist = keyPlaylist ?: return dataSpec
                val _keySegment = keySegment ?: return dataSpec

                // master uri 가 없으면 token 이 포함된 첫 .m3u8 을 master 로 사용합니다.
                if (masterUri == Uri.EMPTY && isKeyedPlaylist(uri)) {
                    // The master is adopted only while it is still empty, so later keyed playlists
                    // never replace it.
                    masterUri = uri
                    token = uri.getQueryParameter(_keyToken)
                }
                if (token == null) {
                    return dataSpec
                }
                val uriPath = uri.path ?: return dataSpec
                // The master path is tested first, so a master .m3u8 gets keyToken rather than
                // keyPlaylist. Other non-segment paths get no key.
                val keyName = when {
                    masterUri.path == uriPath -> {
                        // 마스터 .m3u8 or .mpd
                        _keyToken
                    }
                    uriPath.endsWith(".m3u8", true) -> {
                        // 단순 .m3u8 파일입니다.
                        _keyPlaylist
                    }
                    uriPath.isMediaSegment() -> {
                        // 미디어 파일입니다.
                        _keySegment
                    }
                    else -> null
                }
                // The URI is rewritten only when a key applies and is absent. All three key names
                // go through removeQueryParameters, then keyName and token go to
                // appendNonNullQuery.
                if (keyName != null && uri.getQueryParameter(keyName) == null) {
                    uri.removeQueryParameters(_keyToken, _keyPlaylist, _keySegment).buildUpon()
                        .appendNonNullQuery(keyName, token).build()
                } else {
                    uri
                }
            }
            ProtectionSystem.SECURE_LIVE_SMP -> {
                if (uri.path.isMediaSegment()) {
                    // token processing
                    if (token.isNullOrEmpty()) {
                        token = contentProtection?.requestProperties?.get("token")
                    }
                    // The query "a=1" with token "t=9" becomes "a=1&t=9". An empty token keeps the
                    // query as it is, and with no query the token alone becomes the query.
                    val query = uri.query?.let { if (token.isNullOrEmpty()) it else "$it&$token" } ?: token
                    uri.buildUpon().encodedQuery(query).build()
                } else {
                    uri
                }
            }
            else -> {
                uri
            }
        }
        return dataSpec.withUri(resolved)
    }

    /**
     * True only for a .m3u8 path that holds a keyToken parameter, and false when keyToken is null.
     */
    private fun isKeyedPlaylist(uri: Uri) : Boolean {
        // m3u8 container 만 우선 확인합니다.
        val path = uri.path
        if (path == null || !path.endsWith(".m3u8", true)) {
            return false
        }
        return (keyToken ?: return false).let {
            uri.getQueryParameter(it) != null
        }
    }

    companion object {
        /**
         * Null or empty gives false; otherwise the suffix match ignores case, so "SEG.TS" counts.
         */
        fun String?.isMediaSegment(): Boolean = run {
            if (this.isNullOrEmpty()) {
                false
            } else {
                endsWith(".ts", true)
                        || endsWith(".m4s", true)
                        || endsWith(".m4i", true)
                        || endsWith(".mp4", true)
                        || endsWith(".m4v", true)
                        || endsWith(".m4a", true)
                        || endsWith(".cmfv", true)
                        || endsWith(".cmfa", true)
                        || endsWith(".cmft", true)
            }
        }
    }
}
