/*
 * Keeps the Android TV home screen in step with app content through the TvProvider tables: it
 * publishes, updates and removes preview channels and their programs, and maintains Watch Next
 * entries. Channels are matched to app data by internal provider ID and programs by content ID, so
 * each upsert reads the current rows first, then updates the match or publishes a new row. The
 * mutating methods are synchronized on this single object so their read-then-write steps do not
 * interleave, and deep links are built from the host_name string resource.
 */
package co.valmetro.tv.evlera.utility

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.util.Log

import androidx.tvprovider.media.tv.PreviewChannel
import androidx.tvprovider.media.tv.PreviewChannelHelper
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.TvContractCompat.PreviewPrograms
import androidx.tvprovider.media.tv.TvContractCompat.WatchNextPrograms
import androidx.tvprovider.media.tv.WatchNextProgram

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.datasource.local.model.ChannelMedia
import co.valmetro.tv.evlera.data.datasource.local.model.HomeScreenChannel

import java.io.IOException

object HomeScreenUtils {

    private val TAG = javaClass.name

    /**
     * Builds an android.resource URI of the form package/type/entry, so a bundled image such as
     * mipmap/ic_launcher can be passed to setLogo, which takes a Uri rather than a resource ID.
     */
    private fun resourceUri(resources: Resources, resId: Int): Uri {
        return Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(resources.getResourcePackageName(resId))
            .appendPath(resources.getResourceTypeName(resId))
            .appendPath(resources.getResourceEntryName(resId))
            .build()
    }

    /**
     * Collects preview programs and, when channelId is given, keeps only those in that channel;
     * with null, all are returned. Any exception is logged and whatever was collected so far is
     * returned, so callers get an empty or partial list instead of an error.
     */
    fun getPreviewPrograms(
        context: Context,
        channelId: Long? = null
    ): List<PreviewProgram> {
        val list: MutableList<PreviewProgram> = ArrayList()
        try {
            // query may return null, in which case use is skipped and the list stays empty.
            context.contentResolver
                .query(
                    PreviewPrograms.CONTENT_URI,
                    PreviewProgram.PROJECTION,
                    null,
                    null,
                    null
                )
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        do {
                            val program = PreviewProgram.fromCursor(cursor)
                            // continue inside do-while jumps to the moveToNext condition, so
                            // skipping a program still advances the cursor.
                            if (channelId != null && channelId != program.channelId) continue
                            list.add(program)
                        } while (cursor.moveToNext())
                    }
                }
        } catch (e: Exception) {
            Log.e(TAG, ">>> ERROR: $e")
        }
        return list
    }

    /**
     * Same cursor walk for the Watch Next table without a channel filter; only
     * IllegalArgumentException is caught, so other failures reach the caller.
     */
    fun getWatchNextPrograms(context: Context): List<WatchNextProgram> {
        val list: MutableList<WatchNextProgram> = ArrayList()
        try {
            context.contentResolver
                .query(
                    WatchNextPrograms.CONTENT_URI,
                    WatchNextProgram.PROJECTION,
                    null,
                    null,
                    null
                )
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        do {
                            val program = WatchNextProgram.fromCursor(cursor)
                            list.add(program)
                        } while (cursor.moveToNext())
                    }
                }
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "Error retrieving Watch Next programs", e)
        }
        return list
    }

    /**
     * Deletes the channel whose internal provider ID equals the app channel ID, then its programs,
     * and returns the provider channel ID, or null when nothing matches.
     */
    @Synchronized
    fun removeChannel(
        context: Context,
        homeScreenChannel: HomeScreenChannel
    ): Long? {
        Log.d(TAG, ">>> removeChannel >>> Removing channel from home screen: $homeScreenChannel")
        // find keeps only the first match, so a second channel with the same internal ID stays in
        // place.
        val channel: PreviewChannel? = PreviewChannelHelper(context)
            .allChannels
            .find { it.internalProviderId == homeScreenChannel.id }
        if (channel == null) {
            Log.e(TAG, ">>> removeChannel >>> No channel with ID ${homeScreenChannel.id}")
        }
        return channel?.let {
            PreviewChannelHelper(context).deletePreviewChannel(it.id)
            Log.d(
                TAG,
                ">>> removeChannel >>> Channel successfully removed from home screen"
            )

            // Removes every preview program still tied to the deleted channel's ID; the delete
            // count is not checked.
            val programsUri = TvContractCompat.buildPreviewProgramsUriForChannel(it.id)
            context.contentResolver.delete(programsUri, null, null)

            it.id
        }
    }

    /**
     * Deletes the first preview program in any channel whose content ID equals the media ID and
     * returns its provider ID, or null when none matched.
     */
    @Synchronized
    fun removeProgram(
        context: Context,
        channelMedia: ChannelMedia
    ): Long? {
        Log.d(TAG, ">>> removeProgram >>> Removing content from watch next: $channelMedia")
        val program = getPreviewPrograms(context)
            .find { it.contentId == channelMedia.id }
        if (program == null) {
            Log.e(TAG, ">>> ERROR: No program found with content ID = ${channelMedia.id}")
        }
        return program?.let {
            PreviewChannelHelper(context).deletePreviewProgram(it.id)
            Log.d(
                TAG,
                ">>> removeProgram >>> Program successfully removed from home screen"
            )
            it.id
        }
    }

    /**
     * Returns the deleted entry's URI only when exactly one row was deleted; no match or any other
     * delete count yields null.
     */
    @Synchronized
    fun removeWatchNextProgram(
        context: Context,
        channelMedia: ChannelMedia
    ): Uri? {
        Log.d(TAG, ">>> removeWatchNextProgram >>> Removing content from watch next: $channelMedia")
        val program = getWatchNextPrograms(context)
            .find { it.contentId == channelMedia.id }
        if (program == null) {
            Log.e(
                TAG,
                ">>> removeWatchNextProgram >>> No program found in Watch Next with content ID: ${channelMedia.id}"
            )
        }
        return program?.let {
            val programUri = TvContractCompat.buildWatchNextProgramUri(it.id)
            val rowsAffected = context.contentResolver.delete(programUri, null, null)
            if (rowsAffected == 1) {
                Log.d(
                    TAG,
                    ">>> removeWatchNextProgram >>> Content successfully removed from watch next"
                )
                programUri
            } else {
                Log.e(
                    TAG,
                    ">>> ERROR: Content failed to be removed from watch next (delete count: $rowsAffected)"
                )
                null
            }
        }
    }


    /**
     * Creates or refreshes the channel, then upserts one program per media item, returning the
     * provider channel ID or null if publishing a new channel fails. The order is: find the
     * existing channel, write it, request browsable if needed, then read that channel's programs
     * and match each media item against them. Programs absent from channelMedias stay unless
     * clearPrograms is true and the channel already existed.
     */
    @Throws(IOException::class)
    @Synchronized
    fun upsertHomeScreenChannel(
        context: Context,
        homeScreenChannel: HomeScreenChannel,
        channelMedias: List<ChannelMedia>,
        clearPrograms: Boolean = false
    ): Long? {
        val hostName: String = context.getString(R.string.host_name)

        // An IllegalArgumentException is treated as no channels, so the method goes on to publish
        // a new one.
        val allChannels: List<PreviewChannel> =
            try {
                PreviewChannelHelper(context).allChannels
            } catch (e: IllegalArgumentException) {
                emptyList()
            }

        val logoUrl = homeScreenChannel.logoUrl
        val logoUri: Uri = if (logoUrl.isNullOrEmpty()) {
            resourceUri(context.resources, R.mipmap.ic_launcher)
        } else {
            Uri.parse(logoUrl)
        }
        val uri = Uri.parse("https://$hostName/channel/${homeScreenChannel.id}")

        val channel = allChannels.find { it.internalProviderId == homeScreenChannel.id }

        // Copying the existing channel keeps its other fields; only the five set below are
        // overwritten.
        val channelBuilder: PreviewChannel.Builder = channel?.let {
            PreviewChannel.Builder(it)
        } ?: PreviewChannel.Builder()

        val inputChannel = channelBuilder
            .setInternalProviderId(homeScreenChannel.id)
            .setLogo(logoUri)
            .setAppLinkIntentUri(uri)
            .setDisplayName(homeScreenChannel.title)
            .setDescription(homeScreenChannel.description)
            .build()

        val channelId: Long
        if (channel != null) {
            // Clearing happens before programs are read below, so every media item is then
            // published as new.
            if (clearPrograms) {
                val programsUri: Uri =
                    TvContractCompat.buildPreviewProgramsUriForChannel(channel.id)
                context.contentResolver.delete(programsUri, null, null)
            }

            PreviewChannelHelper(context).updatePreviewChannel(channel.id, inputChannel)
            Log.d(TAG, ">>> upsertHomeScreenChannel >>> Updated [channel: ${channel.id}]")
            channelId = channel.id
        } else {
            channelId = try {
                val result = PreviewChannelHelper(context).publishChannel(inputChannel)
                Log.d(TAG, ">>> upsertHomeScreenChannel >>> Published [channel: $result]")
                result
            } catch (e: Throwable) {
                Log.e(TAG, ">>> ERROR: Unable to publish channel", e)
                return null
            }
        }
        // Uses the snapshot taken before publishing: if none of the app's channels was browsable,
        // this one is requested, and that repeats on each call until one is.
        if (allChannels.none { it.isBrowsable }) {
            TvContractCompat.requestChannelBrowsable(context, channelId)
            Log.i(TAG, ">>> upsertHomeScreenChannel >>> requestChannelBrowsable [$channelId]")
        }

        // Read after the channel write, so a just-cleared channel yields an empty list and
        // matching is limited to this channel.
        val programs = getPreviewPrograms(context, channelId)
        channelMedias.forEach { channelMedia ->
            val program = programs.find { it.contentId == channelMedia.id }
            val builder = program?.let {
                PreviewProgram.Builder(it)
            } ?: PreviewProgram.Builder()
            // Channel ID and intent URI are set after copyToBuilder, so these two values win over
            // anything it sets.
            channelMedia.copyToBuilder(builder)
            val inputProgram =
                builder
                    .setChannelId(channelId)
                    .setIntentUri(Uri.parse("https://$hostName/program/${channelMedia.id}"))
                    .build()
            Log.i(
                TAG,
                ">>> upsertHomeScreenChannel >>> UpdatedProgram: ${channelMedia.title}"
            )

            // Failures are logged per item and the loop continues, so one bad item does not stop
            // the rest or the returned channel ID.
            try {
                if (program == null) {
                    PreviewChannelHelper(context).publishPreviewProgram(inputProgram)
                    Log.d(
                        TAG,
                        ">>> upsertHomeScreenChannel >>> Inserted program into channel: $inputProgram"
                    )
                } else {
                    PreviewChannelHelper(context).updatePreviewProgram(program.id, inputProgram)
                    Log.d(
                        TAG,
                        ">>> upsertHomeScreenChannel >>> Updated program in channel: $inputProgram"
                    )
                }
            } catch (e: Exception) {
                Log.e(
                    TAG,
                    ">>> ERROR: Unable to add program: $inputProgram\n$e"
                )
            }
        }
        return channelId
    }

    /**
     * Marks the media as a continue-watching entry stamped with the current time, returning its
     * provider ID, or null if inserting fails; errors while updating are not caught here.
     */
    @Synchronized
    fun upsertWatchNextProgram(
        context: Context,
        channelMedia: ChannelMedia
    ): Long? {
        Log.d(TAG, ">>> upsertWatchNextProgram >>> Adding program to watch next row: $channelMedia")
        val hostName: String = context.getString(R.string.host_name)

        val programId :Long?
        val wnp = getWatchNextPrograms(context)
            .find { it.contentId == channelMedia.id }
        val wnpb = wnp?.let { WatchNextProgram.Builder(it) } ?: WatchNextProgram.Builder()
        channelMedia.copyToBuilder(wnpb)

        wnpb.setLastEngagementTimeUtcMillis(System.currentTimeMillis())
        wnpb.setWatchNextType(WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE)
        // playTime and playPosition are treated as seconds and scaled to milliseconds; a playTime
        // of 90 gives 90000.
        wnpb.setDurationMillis(channelMedia.playTime * 1000)
        wnpb.setLastPlaybackPositionMillis(channelMedia.playPosition * 1000)
        wnpb.setIntentUri(Uri.parse("https://$hostName/program/${channelMedia.id}"))

        val inputProgram = wnpb.build()

        if(wnp != null){
            PreviewChannelHelper(context).updateWatchNextProgram(inputProgram, wnp.id)
            Log.d(
                TAG,
                ">>> upsertWatchNextProgram >>> Updated program in watch next row: $inputProgram"
            )
            programId = wnp.id
        } else {
            programId = try {
                PreviewChannelHelper(context).publishWatchNextProgram(inputProgram)
                    .also {
                        Log.d(
                            TAG,
                            ">>> upsertWatchNextProgram >>> Added program to watch next row: $inputProgram"
                        )
                    }
            } catch (e: Exception) {
                Log.e(
                    TAG,
                    ">>> ERROR: Unable to add program to watch next row\n$e"
                )
                null
            }
        }
        return programId
    }
}
