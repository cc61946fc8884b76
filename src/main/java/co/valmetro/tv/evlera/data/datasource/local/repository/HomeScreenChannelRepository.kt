/*
 * Wraps the channel database, passing each call to one of two DAOs: one for home-screen channels
 * and one for their media items. Media can be fetched all at once, by media id, or for a single
 * channel id.
 */
package co.valmetro.tv.evlera.data.datasource.local.repository

import co.valmetro.tv.evlera.data.datasource.local.HomeScreenChannelDatabase
import co.valmetro.tv.evlera.data.datasource.local.model.ChannelMedia
import co.valmetro.tv.evlera.data.datasource.local.model.HomeScreenChannel

class HomeScreenChannelRepository(private val hscDatabase: HomeScreenChannelDatabase) {
    private val TAG = HomeScreenChannelRepository::class.java.name

    // region HomeScreenChannel CRUD
    fun getAllHomeScreenChannels(): List<HomeScreenChannel> {
        return hscDatabase.homeScreenChannelDAO().selectAll()
    }

    fun getHomeScreenChannel(channelId: String): HomeScreenChannel? {
        // Nullable result, so callers must handle an id with no channel.
        return hscDatabase.homeScreenChannelDAO().selectWhereId(channelId)
    }

    /**
     * The vararg lets callers add several channels in one DAO call; the spread operator passes
     * them on as an array.
     */
    fun addHomeScreenChannel(vararg channel: HomeScreenChannel) {
        hscDatabase.homeScreenChannelDAO().insert(*channel)
    }

    fun updateHomeScreenChannel(channel: HomeScreenChannel) {
        hscDatabase.homeScreenChannelDAO().update(channel)
    }

    fun deleteHomeScreenChannel(channel: HomeScreenChannel) {
        hscDatabase.homeScreenChannelDAO().delete(channel)
    }
    // endregion

    // region ChannelMedia CRUD
    fun getAllChannelMedias(): List<ChannelMedia> {
        return hscDatabase.channelMediaDAO().selectAll()
    }

    fun getChannelMediasByChannelId(channelId: String): List<ChannelMedia> {
        // Lists a channel's media by the channel id they carry, not by the channel object.
        return hscDatabase.channelMediaDAO().selectWhereChannelId(channelId)
    }

    fun getChannelMedia(mediaId: String): ChannelMedia {
        return hscDatabase.channelMediaDAO().selectWhereId(mediaId)
    }

    /**
     * Like addHomeScreenChannel, takes any number of media items and inserts them in one DAO call.
     */
    fun addChannelMedia(vararg media: ChannelMedia) {
        hscDatabase.channelMediaDAO().insert(*media)
    }

    fun updateChannelMedia(media: ChannelMedia) {
        hscDatabase.channelMediaDAO().update(media)
    }

    fun deleteChannelMedia(media: ChannelMedia) {
        hscDatabase.channelMediaDAO().delete(media)
    }
    // endregion
}
