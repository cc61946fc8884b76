/*
 * Turns the server's home and community feeds into lists of rows of display objects for the home
 * and artist screens. Each public request method awaits one repository call, then passes the
 * fetched Home to a row builder: requestHome for the two home variants and requestArtist for a
 * community. The builders call the convert methods to map Media or Vod entries to view objects.
 * They append a MoreViewVO tile to a row that may have more items, and always end with a row
 * holding a single TopVO. The helpers at the end work out flags, play position, image path and
 * date for each item, and the converters share them.
 */
package co.valmetro.tv.evlera.data.datasource.model

import android.content.Context
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.datasource.remote.model.Home
import co.valmetro.tv.evlera.data.datasource.remote.model.Media
import co.valmetro.tv.evlera.data.datasource.remote.model.Vod
import co.valmetro.tv.evlera.data.datasource.remote.model.VodInfo
import co.valmetro.tv.evlera.data.datasource.remote.repository.HomeRepository
import co.valmetro.tv.evlera.data.vo.HomeVO
import co.valmetro.tv.evlera.data.vo.MorePackagePosterVO
import co.valmetro.tv.evlera.data.vo.MoreViewVO
import co.valmetro.tv.evlera.data.vo.RowVO
import co.valmetro.tv.evlera.data.vo.TopVO
import co.valmetro.tv.evlera.data.vo.VideoGeneralVO
import co.valmetro.tv.evlera.data.vo.VideoNoDateVO
import co.valmetro.tv.evlera.data.vo.VideoPackagePosterVO
import co.valmetro.tv.evlera.data.vo.VideoTitleVO

/**
 * Holds the context only to resolve row and tile titles from string resources, while the
 * repository supplies the raw feeds.
 */
class HomeModel(
    val context: Context,
    val homeRepository: HomeRepository,
) {
    /**
     * Fetches the home feed for a user who is not logged in. communityId keeps its default of 0,
     * so every more tile in the result carries community 0.
     */
    suspend fun requestNotLoginHome(): HomeVO {
        return requestHome(homeRepository.requestNotLoginHome())
    }

    /**
     * Follows the same path as the not-logged-in feed but uses the logged-in repository call. The
     * same builder makes the rows, so the layout and row order match.
     */
    suspend fun requestLoginHome(): HomeVO {
        return requestHome(homeRepository.requestLoginHome())
    }

    /**
     * A community feed goes through requestArtist rather than requestHome, which gives a different
     * row order and titles. The given id is stamped on each more tile so the tile can refer back
     * to this community.
     */
    suspend fun requestCommunitiesHome(communityId: Int): HomeVO {
        return requestArtist(homeRepository.requestCommunitiesHome(communityId), communityId)
    }

    /**
     * Builds rows in a fixed order: new free, continue, purchased packages, new contents, new
     * packages, one row per category, then the TopVO row. A null or empty section adds no row,
     * except category groups, which are added even when their media list is empty.
     */
    private suspend fun requestHome(home: Home, communityId: Int = 0): HomeVO {
        val rowList = mutableListOf<RowVO>()

        // The new free row never gets a more tile, whatever its size.
        home.newFreeMedias?.medias?.let {
            if (it.isNotEmpty()) rowList.add(
                RowVO(
                    context.getString(R.string.home_fragment_text_new),
                    convertMediaListToVideoNoDateList(home.newFreeMedias?.medias)
                )
            )
        }

        home.continuousMedias?.medias?.let {
            if (it.isNotEmpty()) {
                rowList.add(
                    RowVO(
                        context.getString(R.string.home_fragment_text_continue),
                        convertMediaListToVideoTitleList(home.continuousMedias?.medias).apply {
                            // A more tile is appended only when the server returned exactly 15
                            // items and isEnded is false; a null isEnded does not count as false.
                            // For example, 15 items with isEnded false give 16 entries, while 14
                            // items give 14. The count is taken from the server list before the
                            // converter skips items without a video.
                            if (home.continuousMedias!!.medias!!.size == 15 && home.continuousMedias!!.isEnded == false) {
                                add(
                                    MoreViewVO(
                                        isHome = true,
                                        type = 1,
                                        communityId = communityId,
                                        title = context.getString(R.string.home_fragment_text_continue),
                                        0
                                    )
                                )
                            }
                        })
                )
            }
        }

        home.purchasedVods?.vods?.let {
            if (it.isNotEmpty()) rowList.add(
                RowVO(
                    context.getString(R.string.home_fragment_text_purchased_package),
                    convertVodListToPackagePosterList(home.purchasedVods?.vods).apply {
                        // Same 15-item rule as the continue row, applied to purchased vods with
                        // type code 2.
                        if (home.purchasedVods!!.vods!!.size == 15 && home.purchasedVods!!.isEnded == false) {
                            add(
                                MoreViewVO(
                                    isHome = true,
                                    type = 2,
                                    communityId = communityId,
                                    title = context.getString(R.string.home_fragment_text_purchased_package),
                                    0
                                )
                            )
                        }
                    })
            )
        }

        home.newAllMedias?.medias?.let {
            if (it.isNotEmpty()) rowList.add(
                RowVO(context.getString(R.string.home_fragment_text_new_contents),
                    convertMediaListToVideoNoDateList(home.newAllMedias?.medias).apply {
                        // Uses type code 5 for the home screen's new contents row, while
                        // requestArtist uses 4 for its own new contents row.
                        if (home.newAllMedias!!.medias!!.size == 15 && home.newAllMedias!!.isEnded == false) {
                            add(
                                MoreViewVO(
                                    isHome = true,
                                    type = 5,
                                    communityId = communityId,
                                    title = context.getString(R.string.home_fragment_text_new_contents),
                                    0
                                )
                            )
                        }
                    })
            )
        }

        home.newPackageVods?.vods?.let {
            if (it.isNotEmpty()) rowList.add(
                RowVO(
                    context.getString(R.string.home_fragment_text_new_package),
                    convertVodListToPackagePosterList(home.newPackageVods?.vods).apply {
                        // Type code 3 is also used by the community builder's package row, which
                        // differs only in isHome.
                        if (home.newPackageVods!!.vods!!.size == 15 && home.newPackageVods!!.isEnded == false) {
                            add(
                                MoreViewVO(
                                    isHome = true,
                                    type = 3,
                                    communityId = communityId,
                                    title = context.getString(R.string.home_fragment_text_new_package),
                                    0
                                )
                            )
                        }
                    })
            )
        }

        // Each category group becomes its own row in server order, even when its media list is
        // null or empty, so a titled row with no items can appear.
        if (!home.categoryMediasList.isNullOrEmpty()) {
            for (categoryMedias in home.categoryMediasList) {
                // The title and id come from the first entry of mediaCategories only. With no
                // entries, the row gets an empty title and the tile gets category 0.
                val categoryName =
                    if (!categoryMedias.mediaCategories.isNullOrEmpty()) categoryMedias.mediaCategories[0].name
                        ?: "" else ""
                val categoryId =
                    if (!categoryMedias.mediaCategories.isNullOrEmpty()) categoryMedias.mediaCategories[0].id
                        ?: 0 else 0
                rowList.add(RowVO(
                    categoryName,
                    convertCategoryListToVideoTitleList(
                        "",
                        categoryMedias.medias
                    ).apply {
                        // With a null media list the size is null, which never equals 15, so no
                        // tile is added. Only these type 6 tiles receive a category id.
                        if (categoryMedias.medias?.size == 15 && categoryMedias.isEnded == false) {
                            add(
                                MoreViewVO(
                                    isHome = true,
                                    type = 6,
                                    communityId = communityId,
                                    title = categoryName,
                                    0,
                                    categoryId = categoryId
                                )
                            )
                        }
                    }
                ))
            }
        }

        // Top VO
        val list = mutableListOf<Any>()
        // The TopVO row, with an empty title and one item, is appended last, so it is the final
        // row even when every other section is empty.
        list.add(TopVO())
        rowList.add(RowVO("", list))
        return HomeVO(rowList)
    }

    /**
     * Builds the community layout: a package row first with an empty title, then new contents as
     * general video items, then continue, categories and the TopVO row. Every more tile here is
     * built with isHome false, which tells it apart from the home builder's tiles of the same
     * type.
     */
    private suspend fun requestArtist(home: Home, communityId: Int = 0): HomeVO {
        val rowList = mutableListOf<RowVO>()

        home.newPackageVods?.vods?.let {
            // The row title is empty while the tile below carries the new package string, so only
            // the tile shows that text.
            if (it.isNotEmpty()) rowList.add(
                RowVO(
                    "",
                    convertVodListToPackagePosterList(home.newPackageVods?.vods).apply {
                        if (home.newPackageVods!!.vods!!.size == 15 && home.newPackageVods!!.isEnded == false) {
                            add(
                                MoreViewVO(
                                    isHome = false,
                                    type = 3,
                                    communityId = communityId,
                                    title = context.getString(R.string.home_fragment_text_new_package),
                                    0
                                )
                            )
                        }
                    })
            )
        }

        home.newAllMedias?.medias?.let {
            if (it.isNotEmpty()) rowList.add(
                RowVO(context.getString(R.string.artist_fragment_text_new_contents),
                    convertMediaListToVideoGeneralList(home.newAllMedias?.medias).apply {
                        if (home.newAllMedias!!.medias!!.size == 15 && home.newAllMedias!!.isEnded == false) {
                            add(
                                MoreViewVO(
                                    isHome = false,
                                    type = 4,
                                    communityId = communityId,
                                    title = context.getString(R.string.artist_fragment_text_new_contents),
                                    0
                                )
                            )
                        }
                    })
            )
        }

        home.continuousMedias?.medias?.let {
            if (it.isNotEmpty()) {
                rowList.add(
                    RowVO(
                        context.getString(R.string.home_fragment_text_continue),
                        convertMediaListToVideoTitleList(home.continuousMedias?.medias).apply {
                            // The continue row follows the same 15-item rule as on the home
                            // screen, with type code 1 and isHome false.
                            if (home.continuousMedias!!.medias!!.size == 15
                                && home.continuousMedias!!.isEnded == false
                            ) {
                                add(
                                    MoreViewVO(
                                        isHome = false,
                                        type = 1,
                                        communityId = communityId,
                                        title = context.getString(R.string.home_fragment_text_continue),
                                        0
                                    )
                                )
                            }
                        })
                )
            }
        }

        if (!home.categoryMediasList.isNullOrEmpty()) {
            for (categoryMedias in home.categoryMediasList) {
                val categoryName =
                    if (!categoryMedias.mediaCategories.isNullOrEmpty()) categoryMedias.mediaCategories[0].name
                        ?: "" else ""
                val categoryId =
                    if (!categoryMedias.mediaCategories.isNullOrEmpty()) categoryMedias.mediaCategories[0].id
                        ?: 0 else 0
                rowList.add(RowVO(
                    categoryName,
                    convertCategoryListToVideoTitleList(
                        "",
                        categoryMedias.medias
                    ).apply {
                        // Follows the same category rules as requestHome, with isHome false.
                        if (categoryMedias.medias?.size == 15 && categoryMedias.isEnded == false) {
                            add(
                                MoreViewVO(
                                    isHome = false,
                                    type = 6,
                                    communityId = communityId,
                                    title = categoryName,
                                    0,
                                    categoryId = categoryId
                                )
                            )
                        }
                    }
                ))
            }
        }

        // Top VO
        val list = mutableListOf<Any>()
        // As on the home screen, the TopVO row ends the list.
        list.add(TopVO())
        rowList.add(RowVO("", list))
        return HomeVO(rowList)
    }

    /**
     * Keeps only media that have a video and drops the rest silently. The non-null asserts on id,
     * communityId, isNew, thumbnailPath and title throw NullPointerException for a video-bearing
     * media missing any of them, which aborts the whole conversion.
     */
    fun convertMediaListToVideoNoDateList(mediaList: List<Media>?): MutableList<Any> {
        val videoTitleList = mutableListOf<Any>()
        mediaList?.let {
            for (media in it) {
                media.video?.let {
                    videoTitleList.add(
                        VideoNoDateVO(
                            id = media.id!!,
                            communityId = media.communityId!!,
                            isFcOnly = isFcOnly(media),
                            isNew = media.isNew!!,
                            videoId = media.video?.id,
                            videoImageUrl = media.thumbnailPath!!,
                            videoWideImageUrl = media.wideThumbnailPath,
                            dashPath = media.video?.dashPath,
                            totalPlayTime = media.video?.playtime,
                            title = media.title!!,
                            yyyyMmDd = getYyyyMmDd(media)
                        )
                    )
                }
            }
        }
        return videoTitleList
    }

    /**
     * Uses the same video filter as the no-date converter, but passes fields as they are, so nulls
     * reach VideoTitleVO. The package category is the title of the svod or tvod info chosen by
     * getVodInfo.
     */
    fun convertMediaListToVideoTitleList(mediaList: List<Media>?): MutableList<Any> {
        val videoTitleList = mutableListOf<Any>()
        mediaList?.let {
            for (media in it) {
                // These four values are computed before the video check, even for media that end
                // up skipped.
                val vodInfo = getVodInfo(media)
                val isPurchased = isPurchased(vodInfo)
                val isFree = isFree(media)
                val lastPlayTime = getLastPlayTime(media)
                media.video?.let {
                    videoTitleList.add(
                        VideoTitleVO(
                            id = media.id,
                            communityId = media.communityId,
                            isFcOnly = isFcOnly(media),
                            isNew = media.isNew,
                            isPurchased = isPurchased,
                            videoImageUrl = media.thumbnailPath,
                            videoWideImageUrl = media.wideThumbnailPath,
                            lastPlaytime = lastPlayTime,
                            totalPlaytime = media.video?.playtime,
                            title = media.title,
                            packageCategory = vodInfo?.title,
                            yyyyMmDd = getYyyyMmDd(media),
                            isFree = isFree
                        )
                    )
                }
            }
        }
        return videoTitleList
    }

    /**
     * Makes one poster per vod, using tvod when present and svod otherwise. Only the matching id
     * slot is filled, so each poster has either tvodId or svodId set. A vod with neither throws
     * NullPointerException at the svod assertion.
     */
    fun convertVodListToPackagePosterList(vodList: List<Vod>?): MutableList<Any> {
        val morePackagePosterList = mutableListOf<Any>()
        vodList?.let {
            for (vod in it) {
                if (vod.tvod != null) {
                    vod.tvod?.let {
                        morePackagePosterList.add(
                            VideoPackagePosterVO(
                                tvodId = it.id,
                                communityId = it.communityId,
                                title = it.title,
                                videoImageUrl = it.verticalThumbnailImgPath,
                                isPurchased = it.isPurchased,
                            )
                        )
                    }
                } else {
                    vod.svod!!.let {
                        morePackagePosterList.add(
                            VideoPackagePosterVO(
                                svodId = it.id,
                                communityId = it.communityId,
                                title = it.title,
                                videoImageUrl = it.verticalThumbnailImgPath,
                                isPurchased = it.isPurchased,
                            )
                        )
                    }
                }
            }
        }
        return morePackagePosterList
    }

    /**
     * Builds one poster per media with no filtering. Every id field, including both tvodId and
     * svodId, must be non-null, and getVodInfo must return info with a title. Otherwise a
     * NullPointerException is thrown, including one from getImagePath.
     */
    fun convertMediaListToMorePackagePosterList(mediaList: List<Media>?): List<Any> {
        val morePackagePosterList = mutableListOf<Any>()
        mediaList?.let {
            for (media in it) {
                val vodInfo = getVodInfo(media)
                val imagePath = getImagePath(vodInfo)
                morePackagePosterList.add(
                    MorePackagePosterVO(
                        id = media.id!!,
                        communityId = media.communityId!!,
                        tvodId = media.tvodId!!,
                        svodId = media.svodId!!,
                        isPurchased = vodInfo?.isPurchased,
                        title = vodInfo?.title!!,
                        videoImageUrl = imagePath,
                    )
                )
            }
        }
        return morePackagePosterList
    }

    /**
     * Makes the same tvod-first choice as convertVodListToPackagePosterList but produces
     * MorePackagePosterVO items.
     */
    fun convertVodListToMorePackagePosterList(vodList: List<Vod>?): List<Any> {
        val morePackagePosterList = mutableListOf<Any>()
        vodList?.let {
            for (vod in it) {
                if (vod.tvod != null) {
                    vod.tvod?.let {
                        morePackagePosterList.add(
                            MorePackagePosterVO(
                                tvodId = it.id,
                                communityId = it.communityId,
                                title = it.title,
                                videoImageUrl = it.verticalThumbnailImgPath,
                                isPurchased = it.isPurchased,
                            )
                        )
                    }
                } else {
                    vod.svod!!.let {
                        morePackagePosterList.add(
                            MorePackagePosterVO(
                                svodId = it.id,
                                communityId = it.communityId,
                                title = it.title,
                                videoImageUrl = it.verticalThumbnailImgPath,
                                isPurchased = it.isPurchased,
                            )
                        )
                    }
                }
            }
        }
        return morePackagePosterList
    }

    /**
     * Unlike the other media converters, this one keeps every media with or without a video, and
     * total play time is then null. Each item's packageCategory is the given title, and both
     * callers here pass an empty string. A missing id, communityId, isNew, thumbnailPath or title
     * throws NullPointerException.
     */
    fun convertCategoryListToVideoTitleList(
        title: String,
        mediaList: List<Media>?,
    ): MutableList<Any> {
        val videoTitleList = mutableListOf<Any>()
        mediaList?.let {
            for (media in it) {
                val vodInfo = getVodInfo(media)
                val isPurchased = isPurchased(vodInfo)
                val isFcOnly = isFcOnly(media)
                val isFree = isFree(media)
                val lastPlayTime = getLastPlayTime(media)
                videoTitleList.add(
                    VideoTitleVO(
                        id = media.id!!,
                        communityId = media.communityId!!,
                        isFcOnly = isFcOnly,
                        isNew = media.isNew!!,
                        isPurchased = isPurchased,
                        videoImageUrl = media.thumbnailPath!!,
                        videoWideImageUrl = media.wideThumbnailPath,
                        lastPlaytime = lastPlayTime,
                        totalPlaytime = media.video?.playtime,
                        title = media.title!!,
                        packageCategory = title,
                        yyyyMmDd = getYyyyMmDd(media),
                        isFree = isFree
                    )
                )
            }
        }
        return videoTitleList
    }

    fun convertMediaListToVideoGeneralList(mediaList: List<Media>?): MutableList<Any> {
        val videoGeneralList = mutableListOf<Any>()
        mediaList?.let {
            for (media in it) {
                val vodInfo = getVodInfo(media)
                val isPurchased = isPurchased(vodInfo)
                val isFree = isFree(media)
                val lastPlayTime = getLastPlayTime(media)
                media.video?.let {
                    videoGeneralList.add(
                        VideoGeneralVO(
                            id = media.id,
                            communityId = media.communityId,
                            isFcOnly = isFcOnly(media),
                            isNew = media.isNew,
                            isPurchased = isPurchased,
                            lastPlaytime = lastPlayTime,
                            videoImageUrl = media.thumbnailPath,
                            totalVideoTime = media.video?.playtime,
                            title = media.title,
                            yyyyMmDd = getYyyyMmDd(media),
                            isFree = isFree
                        )
                    )
                }
            }
        }
        return videoGeneralList
    }

    /**
     * True only when the video exists and its level is exactly "fcOnly"; a null video gives false.
     */
    fun isFcOnly(media: Media): Boolean {
        return media.video?.level == "fcOnly"
    }

    /**
     * A missing vod info or a null purchase flag both count as not purchased.
     */
    fun isPurchased(vodInfo: VodInfo?): Boolean {
        return vodInfo?.isPurchased ?: false
    }

    /**
     * Returns the svod info whenever it is present and the tvod info only when svod info is null.
     * The result is null when both are null.
     */
    fun getVodInfo(media: Media): VodInfo? {
        return if (media.svodInfo != null) {
            media.svodInfo
        } else {
            media.tvodInfo
        }
    }

    /**
     * Both conditions must hold: level "community" and type "MAIN". A null video fails both
     * comparisons and gives false.
     */
    fun isFree(media: Media): Boolean {
        return media.video?.level == "community" && media.video?.type == "MAIN"
    }

    /**
     * A position equal to the full play time resets to 0. For example, playtime 300 with
     * lastPlaytime 300 gives 0, lastPlaytime 120 gives 120, and a null lastPlaytime gives 0. When
     * both are null they compare equal, so the result is also 0.
     */
    fun getLastPlayTime(media: Media): Int {
        return if (media.video?.playtime == media.lastPlaytime) {
            0
        } else {
            media.lastPlaytime ?: 0
        }
    }

    /**
     * Uses the vertical thumbnail when it is non-empty and falls back to thumbnailPath otherwise.
     * A null vod info, or a fallback with a null thumbnailPath, throws NullPointerException.
     */
    fun getImagePath(vodInfo: VodInfo?): String {
        val imagePath = if (!vodInfo?.verticalThumbnailImgPath.isNullOrEmpty()) {
            vodInfo?.verticalThumbnailImgPath
        } else {
            vodInfo?.thumbnailPath!!
        }
        return imagePath!!
    }

    /**
     * Returns createdAt, then updatedAt, then an empty string, as raw strings with no date
     * formatting applied.
     */
    fun getYyyyMmDd(media: Media): String {
        return media.createdAt ?: (media.updatedAt ?: "")
    }
}
