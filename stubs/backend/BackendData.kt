/*
 * Stand-in for the app's backend servers (API gateway, TV QR login, remote config, media host),
 * which can't be had here: the data and state half. StubBackend.kt serves it over HTTP.
 * The data files of stubs/backend/data are read once (see the README); requests and a test's own
 * calls change only the state below. Sign-in is a plain stand-in (a QR code is confirmed by a call
 * to its loginUrl), and purchases and memberships stay unpaid until a test's own call sets them.
 */
package backend

import com.squareup.moshi.Moshi
import java.io.File
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlin.math.abs

typealias Obj = Map<String, Any?>

/** An HTTP status with a JSON body (a Map, List or scalar); a null body sends none. */
class Answer(val status: Int, val body: Any?)

private val anyAdapter = Moshi.Builder().build().adapter(Any::class.java)

fun parseJson(text: String): Any? = normalize(anyAdapter.fromJson(text))

fun toJson(value: Any?): String = anyAdapter.toJson(value)

// Moshi reads every number as a Double: whole numbers become Long again, so ids and times stay
// integers when they are written back.
private fun normalize(value: Any?): Any? = when (value) {
    is Double -> if (value % 1.0 == 0.0 && abs(value) < 9e15) value.toLong() else value
    is Map<*, *> -> value.entries.associate { it.key as String to normalize(it.value) }
    is List<*> -> value.map(::normalize)
    else -> value
}

fun Obj.obj(key: String): Obj? = this[key] as? Obj
fun Obj.str(key: String): String = this[key] as? String ?: ""
fun Obj.long(key: String): Long = (this[key] as? Number)?.toLong() ?: 0L
fun Obj.bool(key: String): Boolean = this[key] == true
fun Obj.objs(key: String): List<Obj> = (this[key] as? List<*>).orEmpty().filterIsInstance<Map<String, Any?>>()

val Obj.communityId: Long get() = obj("community")?.long("communityId") ?: 0L
val Obj.mediaInfo: Obj get() = obj("extension")?.obj("mediaInfo").orEmpty()
val Obj.video: Obj get() = obj("extension")?.obj("video").orEmpty()
val Obj.videoId: Long get() = video.long("videoId")
val Obj.mediaType: String get() = mediaInfo.str("mediaType")
/** ONAIR, STANDBY or DONE for a live post, null for any other post. */
val Obj.liveStatus: String? get() = if (mediaType == "LIVE") video.str("status") else null
val Obj.productIds: List<String> get() = objs("products").map { it.str("productId") }
fun Obj.inCategory(id: Long): Boolean = mediaInfo.objs("categories").any { it.long("id") == id }

/** The API error shape (WApiError) with [data] for the screens that read it (community, post, products). */
fun apiError(status: Int, code: String, message: String, data: Obj? = null) =
    Answer(status, mapOf("errorCode" to code, "message" to message, "data" to data))

/** One page of [items] after the cursor [after], an offset into the list (WResponse). */
fun page(items: List<Any?>, after: String?, limit: Int): Obj {
    val from = after?.toIntOrNull()?.coerceIn(0, items.size) ?: 0
    val to = minOf(items.size, from + maxOf(limit, 1))
    val next = if (to < items.size) mapOf("after" to "$to", "limit" to "$limit") else null
    val previous = if (from > 0) mapOf("before" to "$from", "limit" to "$limit") else null
    return mapOf(
        "data" to items.subList(from, to),
        "paging" to mapOf("previousParams" to previous, "nextParams" to next),
        "totalCount" to items.size,
    )
}

/** Page [pageNo] (from 1) of [items] (WPageNoResponse). */
fun pageNo(items: List<Any?>, pageNo: Int, limit: Int): Obj {
    val size = maxOf(limit, 1)
    val from = minOf(items.size, (maxOf(pageNo, 1) - 1) * size)
    val maxPageNo = maxOf(1, (items.size + size - 1) / size)
    return mapOf(
        "data" to items.subList(from, minOf(items.size, from + size)),
        "paging" to mapOf("pageNo" to pageNo, "maxPageNo" to maxPageNo, "limit" to size),
        "totalCount" to items.size,
    )
}

class QrCode(val code: String, val issuedAt: Long, val ttlSeconds: Long) {
    var confirmed = false
    var accessToken = ""
    fun expired(now: Long) = accessToken.isEmpty() && now > issuedAt + ttlSeconds * 1000
}

class BackendData(private val dir: File) {
    private fun read(name: String) = parseJson(File(dir, name).readText())
    private fun list(name: String) = (read(name) as List<*>).filterIsInstance<Map<String, Any?>>()

    val mediaDir = File(dir, "media")
    val communities = list("communities.json")
    val posts = list("posts.json")
    val videos = list("videos.json").associateBy { it.long("videoId") }
    val products = list("products.json")
    val account = read("account.json") as Obj
    val config = read("config.json") as Obj
    private val notices = read("notices.json") as Obj
    val serviceNotices = notices.objs("service")
    val communityNotices = notices.objs("community")
    val popups = notices.objs("popups")

    /** Joined communities and their profile names, in joining order. */
    val joined = LinkedHashMap<Long, String>().apply {
        (account["joinedCommunityIds"] as List<*>).forEach { put((it as Number).toLong(), account.str("nickname")) }
    }
    /** Community id to the time its membership was bought; set only by a test's own call (StubBackend.grantMembership). */
    val memberships = LinkedHashMap<Long, Long>()
    /** The bought memberships the user confirmed (the welcome screen's call); until then they answer common_711. */
    val settledMemberships = HashSet<Long>()
    /** Product id to purchase time; set only by a test's own call (StubBackend.grantPurchase). */
    val purchases = LinkedHashMap<String, Long>()
    /** Video id to History, oldest first. */
    val history = LinkedHashMap<Long, MutableMap<String, Any?>>()
    val plays = HashMap<Long, Long>()
    val likes = HashMap<Long, Long>()
    val qrCodes = LinkedHashMap<String, QrCode>()

    val userId get() = account.long("userId")

    fun community(id: Long) = communities.find { it.long("communityId") == id }
    fun post(id: String) = posts.find { it.str("postId") == id }
    fun postOfVideo(videoId: Long) = posts.find { it.videoId == videoId }
    fun product(id: String) = products.find { it.str("productId") == id }
    fun postsOfProduct(id: String) = posts.filter { id in it.productIds }.sortedBy { it.long("publishedAt") }
    fun productsOf(communityId: Long) =
        products.filter { it.obj("extension")?.long("communityId") == communityId }.sortedByDescending { it.saleStart }

    private val Obj.saleStart get() = obj("extension")?.long("saleStartAtMs") ?: 0L

    /** Media posts, newest first, of one community (or all) and of the comma-separated types (or all). */
    fun media(communityId: Long?, types: String?) = posts
        .filter { communityId == null || it.communityId == communityId }
        .filter { types.isNullOrEmpty() || it.mediaType in types.split(',') }
        .sortedByDescending { it.long("publishedAt") }

    /** Live posts of one status: of [communityId], or of the joined communities when null. */
    fun lives(status: String, communityId: Long? = null) = posts
        .filter { it.liveStatus == status && (communityId?.equals(it.communityId) ?: (it.communityId in joined)) }
        .sortedBy { (if (status == "STANDBY") 1 else -1) * it.video.long("onAirStartAt") }

    fun communityView(c: Obj): Obj {
        val id = c.long("communityId")
        return c + mapOf(
            "hasOnAirLivePost" to lives("ONAIR", id).isNotEmpty(),
            "membership" to mapOf("hasMembership" to (id in memberships)),
        )
    }

    fun productView(p: Obj): Obj {
        val id = p.str("productId")
        val communityId = p.obj("extension")?.long("communityId") ?: 0L
        val community = community(communityId).orEmpty()
        val included = postsOfProduct(id)
        return p + mapOf(
            "community" to mapOf(
                "communityId" to communityId,
                "communityName" to community.str("communityName"),
                "communityAlias" to community.str("urlPath"),
            ),
            "media" to mapOf(
                "count" to included.size,
                "videoCount" to included.count { it.videoId != 0L },
                "firstPublishedAt" to (included.firstOrNull()?.long("publishedAt") ?: 0L),
                "lastMediaPublishedAt" to included.lastOrNull()?.long("publishedAt"),
                "updateStatus" to null,
            ),
            "purchase" to mapOf("isPurchased" to (id in purchases)),
        )
    }

    fun postView(p: Obj): Obj {
        val community = community(p.communityId).orEmpty()
        val videoId = p.videoId
        // A live that ended and was kept as a VOD (liveToVod) is the VOD it became: the app plays a replay only as a
        // post that is not a live (Post.isLive reads mediaInfo.mediaType).
        val extension = p.obj("extension").orEmpty().let {
            if (p.liveStatus == "DONE" && p.video.bool("liveToVod")) it + ("mediaInfo" to p.mediaInfo + ("mediaType" to "VOD")) else it
        }
        return p + mapOf(
            "community" to communityView(community),
            "author" to (p["author"] ?: mapOf(
                "memberId" to "artist-${p.communityId}",
                "communityId" to p.communityId,
                "profileName" to community.str("communityName"),
                "profileImageUrl" to community.str("logoImage"),
                "profileType" to "ARTIST",
            )),
            "products" to p.productIds.mapNotNull(::product).map(::productView),
            "hasProduct" to p.productIds.isNotEmpty(),
            "extension" to if (videoId == 0L) extension else extension + ("video" to p.video + mapOf(
                "playCount" to (plays[videoId] ?: 0L),
                "likeCount" to (likes[videoId] ?: 0L),
            )),
        )
    }

    /**
     * Why the user may not open or play [p], as the API error the app's screens read, or null when
     * they may: a community's posts need it joined, membership-only posts need its membership bought
     * and settled, and posts sold in products need one of those products bought.
     */
    fun denial(p: Obj): Answer? {
        val community = community(p.communityId).orEmpty()
        if (p.communityId !in joined) {
            return apiError(403, "common_700", "Join the community to see this", mapOf("community" to communityView(community)))
        }
        if (p.bool("membershipOnly") && p.communityId !in memberships) {
            return apiError(403, "common_710", "This video is for members only", mapOf("community" to communityView(community)))
        }
        if (p.bool("membershipOnly") && p.communityId !in settledMemberships) {
            val startedAt = memberships.getValue(p.communityId)
            return apiError(403, "common_711", "The membership is not settled yet", mapOf(
                "communityId" to p.communityId,
                "fandomName" to community.str("fandomName"),
                "hasMembership" to true,
                "membership" to mapOf("displayName" to community.str("communityName") + " membership"),
                "membershipCode" to "M-${p.communityId}",
                "startedAt" to startedAt,
                "endedAt" to startedAt + 365L * 24 * 60 * 60 * 1000,
            ))
        }
        val productIds = p.productIds
        if (productIds.isNotEmpty() && productIds.none { it in purchases }) {
            return apiError(403, "common_712", "This video is sold in a package", mapOf(
                "post" to postView(p),
                "products" to productIds.mapNotNull(::product).map(::productView),
            ))
        }
        return null
    }

    /**
     * The play info text (JSON) that the player reads: progressive sources on this server's media files, one a
     * resolution (a video's `files`, else its one `file`), and the video's WebVTT `captions` when it has them.
     */
    fun playback(p: Obj, base: String, live: Boolean): String? {
        val video = videos[p.videoId] ?: return null
        val files = video.objs("files").ifEmpty { listOf(video) }
        val sources = files.map { file ->
            val height = file.long("height")
            mapOf(
                "id" to "${p.videoId}-${height}p",
                "duration" to video.long("duration").toDouble(),
                "encodingOption" to mapOf(
                    "id" to "${height}P", "name" to "${height}P", "profile" to "BASE",
                    "width" to file.long("width"), "height" to height,
                ),
                "bitrate" to mapOf("video" to 300.0 * height / 180, "audio" to 0.0),
                "source" to "$base/files/${file.str("file")}",
                "sourceFrom" to "stub",
            )
        }
        val source = sources.first()
        val file = files.first()
        val height = file.long("height")
        val captions = video.objs("captions").map {
            mapOf(
                "language" to it.str("language"), "country" to it.str("country"),
                "locale" to "${it.str("language")}_${it.str("country")}", "label" to it.str("label"),
                "source" to "$base/files/${it.str("file")}", "type" to "cc", "fanName" to "", "subLabel" to "",
            )
        }
        val cover = base + p.mediaInfo.obj("thumbnail").orEmpty().str("url")
        val meta = mapOf(
            "masterVideoId" to "${p.videoId}",
            "contentId" to p.str("postId"),
            "subject" to p.str("title"),
            "cover" to mapOf("type" to "image", "source" to cover),
        )
        val info = if (live) {
            // The live-cloud play info: the stream's sequence, the live's state, and its media file as the one stream
            // (an ended live: ENDED, with no stream, which the player SDK takes as a live that has none to play).
            val ended = p.liveStatus == "DONE"
            mapOf(
                "meta" to mapOf("streamSeq" to p.videoId, "liveId" to "${p.videoId}", "videoId" to "${p.videoId}"),
                "serviceMeta" to mapOf(
                    "channelId" to "channel-${p.communityId}", "subject" to p.str("title"), "coverImgUrl" to cover,
                ),
                "live" to mapOf("status" to if (ended) "ENDED" else "STARTED", "start" to isoTime(p.video.long("onAirStartAt")), "timeMachine" to false),
                "media" to if (ended) emptyList() else listOf(mapOf(
                    "mediaId" to "${p.videoId}-media", "path" to source["source"],
                    "encodingTrack" to listOf(mapOf(
                        "encodingTrackId" to "${height}p", "videoCodec" to "H264", "videoBitRate" to 300_000L,
                        "videoOnly" to true, "audioOnly" to false,
                        "videoWidth" to file.long("width"), "videoHeight" to height,
                    )),
                )),
            )
        } else {
            mapOf("meta" to meta, "videos" to mapOf("type" to "direct", "canAutoPlay" to true, "isMultiTrack" to false, "list" to sources))
                .plus(if (captions.isEmpty()) emptyMap() else mapOf("captions" to mapOf("captionLang" to "", "list" to captions)))
        }
        return toJson(info)
    }

    private fun isoTime(millis: Long): String =
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX").format(Instant.ofEpochMilli(millis).atOffset(ZoneOffset.UTC))

    /** A VOD or live post's status: plays and likes counted by this server. */
    fun status(p: Obj): Obj = mapOf(
        "videoId" to p.videoId,
        "status" to (p.liveStatus ?: "DONE"),
        "onAirStartAt" to p.video.long("onAirStartAt"),
        "playCount" to (plays[p.videoId] ?: 0L),
        "likeCount" to (likes[p.videoId] ?: 0L),
        "commentCount" to 0L,
        "errorCode" to 0,
        "callPeriodMillis" to 5000L,
    )

    /** A join starts (or restarts) a watch: the video moves to the newest end of the history (playTime: its length). */
    fun join(body: Obj) {
        val videoId = body.long("videoId")
        val entry = history.remove(videoId) ?: mutableMapOf<String, Any?>("playTime" to (postOfVideo(videoId)?.video?.long("playTime") ?: 0L))
        entry.putAll(mapOf<String, Any?>(
            "communityId" to body.long("communityId"),
            "videoId" to videoId,
            "postId" to body.str("postId"),
            "mediaType" to body.str("mediaType"),
            "joinTimestamp" to System.currentTimeMillis(),
            "mediaTime" to body.long("mediaTime"),
        ))
        history[videoId] = entry
        plays[videoId] = (plays[videoId] ?: 0L) + 1
    }

    /** A leave records how far the watch got. */
    fun leave(body: Obj) {
        val videoId = body.long("videoId")
        val entry = history[videoId] ?: run { join(body); history.getValue(videoId) }
        if (body.long("mediaTime") > 0) entry["mediaTime"] = body.long("mediaTime")
    }

    /** The watch history, newest first, of one community or of all. */
    fun watched(communityId: Long?): List<Obj> =
        history.values.reversed().filter { communityId == null || it["communityId"] == communityId }

    fun issueQr(base: String): Obj {
        val code = UUID.randomUUID().toString().substring(0, 8)
        val qr = QrCode(code, System.currentTimeMillis(), config.obj("login").orEmpty().long("ttlSeconds"))
        qrCodes[code] = qr
        return loginInfo(qr, base, "waiting")
    }

    /** The poll: waiting until confirmed, then success with the session; expired after the ttl. */
    fun pollQr(code: String, base: String): Answer {
        val qr = qrCodes[code] ?: return Answer(404, mapOf("status" to "unknown"))
        val now = System.currentTimeMillis()
        return when {
            qr.expired(now) -> Answer(200, loginInfo(qr, base, "expired"))
            qr.confirmed -> {
                if (qr.accessToken.isEmpty()) qr.accessToken = "tv-" + UUID.randomUUID()
                Answer(200, loginInfo(qr, base, "success") + mapOf(
                    "accessToken" to qr.accessToken,
                    "userKey" to account.str("userKey"),
                    "wid" to account.str("wid"),
                ))
            }
            else -> Answer(200, loginInfo(qr, base, "waiting"))
        }
    }

    /** The sign-in stand-in: what a phone does when it opens the QR code's loginUrl. */
    fun confirmQr(code: String, base: String): Answer {
        val qr = qrCodes[code] ?: return Answer(404, mapOf("status" to "unknown"))
        if (qr.expired(System.currentTimeMillis())) return Answer(410, loginInfo(qr, base, "expired"))
        qr.confirmed = true
        return Answer(200, loginInfo(qr, base, "confirmed"))
    }

    private fun loginInfo(qr: QrCode, base: String, status: String): Obj = mapOf(
        "loginUrl" to "$base/tv/v1.0/login/${qr.code}/confirm",
        "pollingUrl" to "$base/tv/v1.0/login/${qr.code}",
        "status" to status,
        "ttl" to maxOf(0L, (qr.issuedAt + qr.ttlSeconds * 1000 - System.currentTimeMillis()) / 1000),
    )

    /** The user's purchases of one product type, newest first, in the shape of PurchasedProduct or PurchasedDigitalCode. */
    fun purchased(type: String): List<Obj> = purchases.entries.reversed().mapNotNull { (productId, at) ->
        val product = product(productId)?.takeIf { it.str("type") == type } ?: return@mapNotNull null
        val extension = product.obj("extension").orEmpty()
        val communityId = extension.long("communityId")
        mapOf(
            "community" to community(communityId)?.let(::communityView),
            "type" to type,
            "product" to productView(product),
            "extension" to if (type == "COUPON") mapOf(
                "communityId" to communityId,
                "coupon" to "$productId-${account.str("userKey")}".uppercase(),
                "planId" to extension.long("id"),
                "purchaseAtMs" to at,
                "status" to 1,
            ) else mapOf(
                "id" to extension.long("id"),
                "productId" to productId,
                "userId" to account.str("wid"),
                "purchaseAtMs" to at,
                "statusUpdateAtMs" to at,
                "status" to "PAYMENT_COMPLETED",
                "displayName" to extension.str("displayName"),
                "description" to extension.str("description"),
                "thumbnailImgPath" to extension.str("thumbnailImgPath"),
            ),
            "mediaList" to postsOfProduct(productId).map(::postView),
        )
    }
}
