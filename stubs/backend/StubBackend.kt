/*
 * Stand-in for the app's backend servers (API gateway, TV QR login, remote config, media host),
 * which can't be had here: a small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver)
 * that answers only the endpoints that the TV jobs call, computing each answer from the request,
 * BackendData's state and the data files of stubs/backend/data. start() points the app's
 * `evlera.server` setting at it.
 */
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.concurrent.Executors

class StubBackend private constructor(private val server: HttpServer, private val data: BackendData) {

    /** The base URL, such as http://127.0.0.1:18080. */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    fun stop() = server.stop(0)

    /** Confirms a QR code as a phone would (the newest one when [code] is null); false if there is none to confirm. */
    fun confirmLogin(code: String? = null): Boolean = synchronized(data) {
        val qr = code ?: data.qrCodes.keys.lastOrNull() ?: return false
        data.confirmQr(qr, url).status == 200
    }

    /** A test's own call: the user has bought [productId]. */
    fun grantPurchase(productId: String) = synchronized(data) { data.purchases[productId] = System.currentTimeMillis() }

    /** A test's own call: the user has bought the membership of [communityId] (not settled: see BackendData.denial). */
    fun grantMembership(communityId: Long) = synchronized(data) { data.memberships[communityId] = System.currentTimeMillis() }

    private class Request(val method: String, val query: Map<String, String>, val body: String, val base: String) {
        fun text(name: String) = query[name]?.takeIf { it.isNotEmpty() }
        fun int(name: String, default: Int) = query[name]?.toIntOrNull() ?: default
        fun long(name: String) = query[name]?.toLongOrNull()
        val json: Obj get() = (if (body.isBlank()) null else parseJson(body)) as? Obj ?: emptyMap()
    }

    private class Route(val method: String, val pattern: Regex, val answer: (Request, List<String>) -> Answer)

    private fun route(method: String, pattern: String, answer: (Request, List<String>) -> Answer) =
        Route(method, Regex(pattern), answer)

    private fun ok(body: Any?) = Answer(200, body)
    private fun notFound(what: String) = apiError(404, "common_404", "No such $what")

    private fun withCommunity(id: String, answer: (Obj) -> Answer) =
        data.community(id.toLong())?.let(answer) ?: notFound("community")

    private fun withPost(id: String, answer: (Obj) -> Answer) = data.post(id)?.let(answer) ?: notFound("post")

    private fun withVideo(id: String, answer: (Obj) -> Answer) =
        data.postOfVideo(id.toLong())?.let(answer) ?: apiError(404, "video_404", "No such video")

    private fun posts(list: List<Obj>) = list.map(data::postView)
    private fun products(list: List<Obj>) = list.map(data::productView)

    private fun categorySlots(communityId: Long): List<Obj> = data.media(communityId, null)
        .flatMap { it.mediaInfo.objs("categories") }.distinctBy { it.long("id") }
        .map { category ->
            val id = category.long("id")
            if (category.str("type") == "PACKAGE") {
                mapOf("category" to category, "products" to page(products(productsInCategory(id)), null, 15))
            } else {
                mapOf("category" to category, "posts" to page(posts(data.media(communityId, null).filter { it.inCategory(id) }), null, 15))
            }
        }

    private fun productsInCategory(id: Long) =
        data.products.filter { product -> data.postsOfProduct(product.str("productId")).any { it.inCategory(id) } }

    private fun mediaHome(c: Obj): Obj {
        val id = c.long("communityId")
        return mapOf(
            "all" to page(posts(data.media(id, null)), null, 15),
            "recent" to page(posts(data.media(id, "VOD")), null, 15),
            "membership" to page(posts(data.media(id, null).filter { it.bool("membershipOnly") }), null, 15),
            "recommend" to page(products(data.productsOf(id)), null, 15),
            "category" to categorySlots(id),
        )
    }

    private fun more(r: Request, c: Obj): Answer {
        val id = c.long("communityId")
        val limit = r.int("limit", 15)
        return ok(when (r.text("filterType")) {
            "RECOMMEND" -> page(products(data.productsOf(id)), r.text("after"), limit)
            "MEMBERSHIP" -> page(posts(data.media(id, null).filter { it.bool("membershipOnly") }), r.text("after"), limit)
            else -> page(posts(data.media(id, "VOD")), r.text("after"), limit)
        })
    }

    private fun mediaGroup(p: Obj): Obj {
        val vods = data.media(p.communityId, "VOD").sortedBy { it.long("publishedAt") }
        val sameProduct = vods.filter { other -> other.productIds.any { it in p.productIds } }
        val next = (sameProduct.ifEmpty { vods }).firstOrNull { it.long("publishedAt") > p.long("publishedAt") }
        return mapOf(
            "packageVideo" to posts(sameProduct.filter { it != p }),
            "relatedMedia" to posts(vods.filter { it != p && it !in sameProduct }.reversed()),
            "lastLive" to posts(data.lives("DONE", p.communityId).take(5)),
            "nextPlayVideo" to next?.let(data::postView),
        )
    }

    private fun member(c: Obj): Obj {
        val id = c.long("communityId")
        val joined = id in data.joined
        return mapOf(
            "memberId" to "member-${data.userId}-$id",
            "communityId" to id,
            "userId" to data.userId,
            "joined" to joined,
            "memberJoinStatus" to if (joined) "JOIN_CHANNEL" else "NOT_JOIN_CHANNEL",
            "profileName" to data.joined[id].orEmpty(),
            "profileType" to "FAN",
            "myProfile" to true,
            "hasMembership" to (id in data.memberships),
            "community" to data.communityView(c),
        )
    }

    private fun vodPlayInfo(p: Obj, base: String): Answer {
        data.denial(p)?.let { return it }
        val playback = data.playback(p, base, live = false) ?: return apiError(404, "video_404", "No media for this video")
        return ok(mapOf("playback" to playback, "previewPlayback" to ""))
    }

    private fun livePlayInfo(p: Obj, base: String): Answer {
        data.denial(p)?.let { return it }
        return when (p.liveStatus) {
            "ONAIR" -> ok(mapOf(
                "videoId" to p.videoId, "status" to "ONAIR",
                "lipPlayback" to data.playback(p, base, live = true).orEmpty(), "previewPlayback" to "",
            ))
            // An ended live: its replay (the VOD play info) when it was kept as a VOD, else the live's play info as ended.
            "DONE" -> ok(mapOf(
                "videoId" to p.videoId, "status" to "DONE",
                "lipPlayback" to data.playback(p, base, live = !p.video.bool("liveToVod")).orEmpty(), "previewPlayback" to "",
            ))
            "STANDBY" -> apiError(403, "video_407", "The live has not started")
            else -> apiError(404, "video_404", "No live for this video")
        }
    }

    private fun notices(list: List<Obj>) =
        list.filter { it.bool("published") }.sortedByDescending { it.long("publishAt") }

    private fun isActive(popup: Obj, now: Long) =
        popup.long("startDate") <= now && (popup.long("endDate") == 0L || now <= popup.long("endDate"))

    private val routes = listOf(
        // TV QR login: issue, poll and the sign-in stand-in (the QR code's loginUrl)
        route("POST", "/tv/v1.0/login") { r, _ -> ok(data.issueQr(r.base)) },
        route("GET", "/tv/v1.0/login/([\\w-]+)") { r, g -> data.pollQr(g[1], r.base) },
        route("(GET|POST)", "/tv/v1.0/login/([\\w-]+)/confirm") { r, g -> data.confirmQr(g[1], r.base) },
        // remote config (its connection host is this server) and init
        route("GET", "/gpop/v1/connections.json") { r, _ ->
            val gpop = data.config.obj("gpop").orEmpty()
            if (r.long("buildDate") == gpop.long("buildDate")) Answer(204, null)
            else ok(gpop + ("connection" to mapOf("apis" to mapOf("url" to "${r.base}/", "ssl" to false, "fallback" to mapOf("url" to "${r.base}/", "ssl" to false)))))
        },
        route("GET", "/init/v1.0/state") { _, _ -> ok(data.config.obj("init").orEmpty() + ("gcc" to data.account.str("country"))) },
        // the user
        route("GET", "/users/v1.0/users/me") { _, _ ->
            ok(data.account.filterKeys { it in setOf("wid", "userKey", "firstName", "lastName", "country", "nickname") })
        },
        route("GET", "/users/v1.0/users/account/me") { _, _ -> ok(data.account.filterKeys { it in setOf("wid", "email", "nickname") }) },
        // communities, my communities, recommendations and search
        route("GET", "/community/v1.0/communities") { r, _ ->
            val list = data.communities.filter { r.text("filterType") != "RECOMMEND" || it.bool("recommend") }
            ok(page(list.map(data::communityView), r.text("after"), r.int("limit", 20)))
        },
        route("GET", "/community/v1.0/community-(\\d+)") { _, g -> withCommunity(g[1]) { ok(data.communityView(it)) } },
        route("GET", "/community/v1.0/joinedCommunities") { r, _ ->
            ok(page(data.joined.keys.mapNotNull(data::community).map(data::communityView), r.text("after"), r.int("limit", 20)))
        },
        route("GET", "/community/v1.0/search") { r, _ ->
            val keyword = r.text("keyword").orEmpty()
            val list = data.communities.filter { it.str("communityName").contains(keyword, ignoreCase = true) }
            ok(pageNo(list.map(data::communityView), r.int("pageNo", 1), r.int("limit", 30)))
        },
        // membership of a community: me, joining, profile name check, membership confirmation
        route("GET", "/member/v1.0/community-(\\d+)/me") { _, g -> withCommunity(g[1]) { ok(member(it)) } },
        route("POST", "/member/v1.0/community-(\\d+)/members/ok") { r, g ->
            withCommunity(g[1]) {
                if (r.json.str("profileName").isBlank()) apiError(400, "common_400", "Enter a profile name") else ok(null)
            }
        },
        route("POST", "/member/v1.0/community-(\\d+)/members") { r, g ->
            withCommunity(g[1]) {
                val name = r.json.str("profileName")
                if (name.isBlank()) apiError(400, "common_400", "Enter a profile name")
                else ok(null).also { data.joined[g[1].toLong()] = name }
            }
        },
        route("PATCH", "/member/v1.0/community-(\\d+)/me/membership") { _, g ->
            withCommunity(g[1]) {
                if (g[1].toLong() in data.memberships) ok(null).also { data.settledMemberships += g[1].toLong() }
                else apiError(403, "common_710", "No membership was bought", mapOf("community" to data.communityView(it)))
            }
        },
        // posts and lives
        route("GET", "/post/v1.0/post-([\\w-]+)") { _, g -> withPost(g[1]) { data.denial(it) ?: ok(data.postView(it)) } },
        route("GET", "/post/v1.0/posts") { r, _ ->
            ok(posts(r.text("ids").orEmpty().split(',').mapNotNull(data::post)))
        },
        route("GET", "/post/v1.0/(onAir|reserved|ended)LivePosts") { r, g ->
            val status = mapOf("onAir" to "ONAIR", "reserved" to "STANDBY", "ended" to "DONE").getValue(g[1])
            ok(page(posts(data.lives(status)), null, r.int("limit", 50)))
        },
        route("GET", "/post/v1.0/community-(\\d+)/liveTab") { _, g ->
            withCommunity(g[1]) {
                val id = g[1].toLong()
                val ended = data.lives("DONE", id)
                ok(mapOf(
                    "onAirLivePosts" to page(posts(data.lives("ONAIR", id)), null, 50),
                    "reservedLivePosts" to page(posts(data.lives("STANDBY", id)), null, 50),
                    "liveTabPosts" to page(posts(ended), null, 10),
                    "liveTabPostSinceYear" to (ended.minOfOrNull { it.long("publishedAt") }
                        ?.let { java.time.Instant.ofEpochMilli(it).atZone(java.time.ZoneOffset.UTC).year } ?: 2020),
                ))
            }
        },
        route("GET", "/video/v1.0/community/(\\d+)/rehearsals") { _, g ->
            // Rehearsals are shown to the community's artists only; the stand-in user is a fan.
            withCommunity(g[1]) { ok(emptyList<Obj>()) }
        },
        route("GET", "/post/v1.0/community-(\\d+)/liveTabPosts") { r, g ->
            withCommunity(g[1]) { ok(page(posts(data.lives("DONE", g[1].toLong())), r.text("after"), r.int("limit", 10))) }
        },
        // media: community media homes and lists, categories, products' media, groups, recent rows
        route("GET", "/media/v1\\.[01]/community-(\\d+)/(tvHome|home)") { _, g -> withCommunity(g[1]) { ok(mediaHome(it)) } },
        route("GET", "/media/v1.0/community-(\\d+)/mediaPosts") { r, g ->
            withCommunity(g[1]) {
                val list = data.media(g[1].toLong(), r.text("mediaTypes"))
                ok(page(posts(if (r.text("sortOrder") == "ASC") list.reversed() else list), r.text("after"), r.int("limit", 15)))
            }
        },
        route("GET", "/media/v1.0/community-(\\d+)/more") { r, g -> withCommunity(g[1]) { more(r, it) } },
        route("GET", "/category/v1.0/community-(\\d+)/categories") { _, g ->
            withCommunity(g[1]) { ok(categorySlots(g[1].toLong()).map { it["category"] }) }
        },
        route("GET", "/media/v1.0/category-(\\d+)/mediaPosts") { r, g ->
            ok(page(posts(data.media(null, r.text("mediaTypes")).filter { it.inCategory(g[1].toLong()) }), r.text("after"), r.int("limit", 15)))
        },
        route("GET", "/(category|media)/v1.0/category-(\\d+)/products") { r, g ->
            ok(page(products(productsInCategory(g[2].toLong())), r.text("after"), r.int("limit", 15)))
        },
        route("GET", "/media/v1\\.([01])/product-([\\w-]+)/mediaPosts") { r, g ->
            val list = posts(data.postsOfProduct(g[2]).filter { r.text("mediaTypes")?.split(',')?.contains(it.mediaType) ?: true })
            if (data.product(g[2]) == null) notFound("product")
            else ok(if (g[1] == "0") list else page(list, r.text("after"), r.int("limit", 15)))
        },
        route("GET", "/media/v1.0/mediaPost-([\\w-]+)/mediaGroupPosts") { _, g -> withPost(g[1]) { ok(mediaGroup(it)) } },
        route("GET", "/media/v1.0/mediaPosts/myRecent") { r, _ ->
            ok(posts(data.media(null, r.text("mediaTypes")).filter { it.communityId in data.joined }.take(r.int("limit", 30))))
        },
        route("GET", "/media/v1.0/common/tvRecentMedia") { r, _ ->
            ok(posts(data.media(null, r.text("mediaTypes")).take(r.int("limit", 5))))
        },
        // play info, status, watching (join, leave, likes) and the watch history
        route("GET", "/video/v2.0/vod/(\\d+)/playInfo") { r, g -> withVideo(g[1]) { vodPlayInfo(it, r.base) } },
        route("GET", "/video/v1.0/vod/(\\d+)/status") { _, g -> withVideo(g[1]) { ok(data.status(it)) } },
        route("GET", "/video/v1.0/vod/(\\d+)/paid-status") { _, g -> withVideo(g[1]) { data.denial(it) ?: ok(data.status(it)) } },
        route("GET", "/video/v1.2/lives/(\\d+)/playInfo") { r, g -> withVideo(g[1]) { livePlayInfo(it, r.base) } },
        route("GET", "/video/v1.1/lives/(\\d+)/status") { _, g -> withVideo(g[1]) { ok(data.status(it)) } },
        route("GET", "/video/v1.1/lives/(\\d+)/paid-status") { _, g -> withVideo(g[1]) { data.denial(it) ?: ok(data.status(it)) } },
        route("POST", "/video/v1.0/join") { r, _ -> ok(null).also { data.join(r.json) } },
        route("POST", "/video/v1.0/leave") { r, _ -> ok(null).also { data.leave(r.json) } },
        route("POST", "/video/v1.0/like") { r, _ ->
            val videoId = r.json.long("videoId")
            ok(null).also { data.likes[videoId] = (data.likes[videoId] ?: 0L) + r.json.long("count") }
        },
        route("GET", "/video/v1.0/watched-medias") { _, _ ->
            ok(posts(data.watched(null).mapNotNull { data.postOfVideo(it["videoId"] as Long) }))
        },
        route("DELETE", "/video/v1.0/watched-medias") { r, _ -> ok(null).also { data.history.remove(r.long("videoId")) } },
        route("GET", "/event-history/view/v1.0/history") { r, _ ->
            ok(mapOf("userId" to data.userId, "media" to data.watched(r.long("communityId"))))
        },
        route("DELETE", "/event-history/view/v1.1/history") { r, _ ->
            val videoIds = (r.json["videoIds"] as? List<*>).orEmpty().map { (it as Number).toLong() }
            ok(null).also { data.history.keys.removeAll(videoIds.toSet()) }
        },
        route("GET", "/event-history/view/v1.0/progress") { r, _ ->
            val videoIds = r.text("videoIds").orEmpty().split(',').mapNotNull { it.trim().toLongOrNull() }
            ok(mapOf("userId" to data.userId, "mediaProgress" to data.watched(null).filter { it["videoId"] in videoIds }))
        },
        // products and purchases (unpaid unless a test's own call set them)
        route("GET", "/product/v1.0/products/recent") { _, _ ->
            ok(products(data.products.filter { it.obj("extension")?.str("status") == "SALE" }
                .sortedByDescending { it.obj("extension")?.long("saleStartAtMs") }))
        },
        route("GET", "/purchase/v1.1/me/purchases") { r, _ ->
            ok(page(data.purchased(r.text("type") ?: "PACKAGE"), r.text("after"), r.int("limit", 10)))
        },
        // notices, service notices and the service popup
        route("GET", "/notice/v1.0/community-(\\d+)/notices") { r, g ->
            ok(page(notices(data.communityNotices.filter { it.str("parentId") == g[1] }), r.text("after"), r.int("limit", 20)))
        },
        route("GET", "/notice/v1.0/community-(\\d+)/pinnedNotices") { r, g ->
            ok(page(notices(data.communityNotices.filter { it.str("parentId") == g[1] && it.bool("pinned") }), null, r.int("limit", 3)))
        },
        route("GET", "/notice/v1.0/notices") { r, _ -> ok(page(notices(data.serviceNotices), r.text("after"), r.int("limit", 50))) },
        route("GET", "/notice/v1.0/notice-(\\d+)") { _, g ->
            (data.serviceNotices + data.communityNotices).find { it.long("noticeId") == g[1].toLong() }?.let(::ok) ?: notFound("notice")
        },
        route("GET", "/popup/v1.0/popups/service") { _, _ ->
            val now = System.currentTimeMillis()
            ok(data.popups.filter { isActive(it, now) })
        },
        // analytics logs: taken and dropped
        route("POST", "/api/v1/logs/write-bulk") { _, _ -> ok(null) },
    )

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.rawPath.replaceFirst(gatewayPrefix, "")
            if (exchange.requestMethod == "GET" && path.startsWith("/files/")) return sendFile(exchange, path.removePrefix("/files/"))
            val base = "http://" + (exchange.requestHeaders.getFirst("Host") ?: url.removePrefix("http://"))
            val request = Request(exchange.requestMethod, query(exchange.requestURI.rawQuery), exchange.requestBody.readBytes().decodeToString(), base)
            val answer = try {
                routes.firstNotNullOfOrNull { route ->
                    route.pattern.matchEntire(path)?.takeIf { Regex(route.method).matches(request.method) }?.let { route to it.groupValues }
                }?.let { (route, groups) -> synchronized(data) { route.answer(request, groups) } }
                    ?: apiError(404, "common_404", "No such endpoint: ${request.method} $path").also {
                        System.err.println("stub backend: no endpoint for ${request.method} $path")
                    }
            } catch (e: Exception) {
                apiError(500, "common_500", e.toString())
            }
            val bytes = answer.body?.let { toJson(absolute(it, base)).toByteArray() } ?: ByteArray(0)
            exchange.responseHeaders.add("Content-Type", "application/json;charset=UTF-8")
            exchange.sendResponseHeaders(answer.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.write(bytes)
        } finally {
            exchange.close()
        }
    }

    /** A media file, whole or the one byte range asked for (players seek with ranges). */
    private fun sendFile(exchange: HttpExchange, name: String) {
        val file = File(data.mediaDir, name).takeIf { it.isFile && it.parentFile == data.mediaDir }
            ?: return exchange.sendResponseHeaders(404, -1)
        val bytes = file.readBytes()
        val range = Regex("bytes=(\\d+)-(\\d*)").matchEntire(exchange.requestHeaders.getFirst("Range").orEmpty())
        val from = range?.groupValues?.get(1)?.toInt()?.coerceAtMost(bytes.size) ?: 0
        val to = range?.groupValues?.get(2)?.toIntOrNull()?.plus(1)?.coerceAtMost(bytes.size) ?: bytes.size
        exchange.responseHeaders.add("Content-Type", when { name.endsWith(".mp4") -> "video/mp4"; name.endsWith(".vtt") -> "text/vtt"; else -> "image/png" })
        exchange.responseHeaders.add("Accept-Ranges", "bytes")
        if (range != null) exchange.responseHeaders.add("Content-Range", "bytes $from-${to - 1}/${bytes.size}")
        exchange.sendResponseHeaders(if (range != null) 206 else 200, (to - from).toLong())
        exchange.responseBody.write(bytes, from, to - from)
    }

    companion object {
        // The code's own host rewrite puts the gateway path (such as /tvApp/wevapp) before each API path.
        private val gatewayPrefix = Regex("^/(tvApp|evlera)/[a-z-]*wevapp(?=/)")

        private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { part -> part.substringBefore('=').decode() to part.substringAfter('=', "").decode() }

        private fun String.decode() = URLDecoder.decode(this, "UTF-8")

        /** Data files name this server's media files as /files/...: answers carry them as full URLs. */
        private fun absolute(value: Any?, base: String): Any? = when (value) {
            is String -> if (value.startsWith("/files/")) base + value else value
            is Map<*, *> -> value.mapValues { absolute(it.value, base) }
            is List<*> -> value.map { absolute(it, base) }
            else -> value
        }

        /** The port of the `evlera.server` setting when it names one, else 0 (a free port). */
        fun configuredPort(): Int = System.getProperty("evlera.server")?.let { URI(it).port }?.takeIf { it > 0 } ?: 0

        /**
         * Starts the server on 127.0.0.1:[port] with the data files of [dataDir], and sets the
         * `evlera.server` setting to its URL. Stop it with stop().
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            port: Int = configuredPort(),
            dataDir: File = File(System.getProperty("evlera.backend.data") ?: "stubs/backend/data"),
        ): StubBackend {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            server.executor = Executors.newCachedThreadPool { task -> Thread(task, "stub-backend").apply { isDaemon = true } }
            val backend = StubBackend(server, BackendData(dataDir))
            server.createContext("/", backend::handle)
            server.start()
            System.setProperty("evlera.server", backend.url)
            return backend
        }

        /** Runs the server alone: `[port]` (default: the setting's port, else a free one). */
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = start(args.firstOrNull()?.toInt() ?: configuredPort())
            println("Stub backend on ${backend.url}")
            Thread.currentThread().join()
        }
    }
}
