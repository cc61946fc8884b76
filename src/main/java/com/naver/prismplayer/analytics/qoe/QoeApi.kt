/*
 * Fetches the QoE policy and posts QoE payloads over HTTP, as RxJava Singles that run on the IO
 * scheduler and deliver on the main thread. policy() turns the server's host, path and time table
 * into a Policy with a fresh transaction id, whose two stat entries share one built collector URL.
 * send() posts a JSON body to a given URL. The two test-visible fields shape that collector URL
 * and are read each time a response is mapped.
 */
package com.naver.prismplayer.analytics.qoe

import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.naver.prismplayer.api.Http
import com.naver.prismplayer.api.HttpResponse
import com.naver.prismplayer.api.addPop
import com.naver.prismplayer.api.parseJson
import com.naver.prismplayer.utils.observeOnMain
import com.naver.prismplayer.utils.subscribeOnIo
import io.reactivex.Single

internal object QoeApi {

    /**
     * When null, the collector URL uses https; otherwise this scheme is used instead.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var preferQoeScheme: String? = null

    /**
     * True passes the policy host through authority(), which encodes it; false uses
     * encodedAuthority(), which keeps it exactly as given.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var encodeHost: Boolean = true

    fun policy(url: String, qualityType: String): Single<Policy> {
        val absolutePath = url.addPop()
        // The Proto header carries the caller URL's scheme, falling back to https when there is
        // none. The request itself goes to the addPop() form of the URL.
        val protocol = Uri.parse(url)?.scheme ?: "https"

        return Http.get(
            url = absolutePath,
            headers = Http.headers(contentType = "application/json;charset=UTF-8", extras = mapOf(
                "Proto" to protocol
            )),
            logging = "QoE"
        )
            .executeAsSingle()
            .subscribeOnIo()
            .map {
                val policy = parseJson(it.body, QoePolicyResponse::class.java).qoePolicy
                val uriBuilder = Uri.Builder()
                uriBuilder.scheme(preferQoeScheme ?: "https")
                if (encodeHost) {
                    uriBuilder.authority(policy.host.removeSuffix("/"))
                } else {
                    uriBuilder.encodedAuthority(policy.host.removeSuffix("/"))
                }
                // Trimming the host's trailing slash and the path's leading slash means a host
                // ending in / and a path starting with / still join with a single slash.
                uriBuilder.appendEncodedPath(policy.path.removePrefix("/"))

                val statPolicy = StatPolicy(qualityType, "", policy.timeTable, uriBuilder.toString())
                // Both entries are copies of one StatPolicy with type set to quality and error, so
                // they share the same time table and URL.
                Policy(
                    tid = generateTransactionId(),
                    tidgt = now(),
                    tracking = Tracking(
                        statPolicy = listOf(
                            statPolicy.copy(type = "quality"),
                            statPolicy.copy(type = "error")
                        )
                    )
                )
            }
            .observeOnMain()
    }

    /**
     * Posts the body as JSON to the addPop() form of url. A failure is resubscribed up to two more
     * times, so there are at most three attempts before the error reaches the main thread.
     */
    fun send(url: String, body: String): Single<HttpResponse> {
        return Http.post(
            url = url.addPop(),
            headers = Http.headers(
                contentType = "application/json;charset=UTF-8"
            ),
            body = body,
            logging = "QoE"
        )
            .executeAsSingle()
            .subscribeOnIo()
            .retry(2)
            .observeOnMain()
    }
}
