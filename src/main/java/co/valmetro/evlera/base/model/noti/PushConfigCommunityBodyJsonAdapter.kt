/*
 * Converts PushConfigCommunityBody to and from a JSON object of thirteen boolean flags, using
 * Moshi's streaming reader and writer. fromJson walks the object once, matches each name against
 * the options table by position, and stores each flag in a nullable local. Only after the object
 * closes does it build the body, throwing if any flag was absent. toJson writes every flag back in
 * one fixed order. Both directions share a single Boolean adapter looked up from the Moshi
 * instance given to the constructor, and no state is kept between calls.
 */
package co.valmetro.evlera.base.model.noti

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only during construction, to look up the Boolean adapter; it is not
 * stored as a field.
 */
class PushConfigCommunityBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PushConfigCommunityBody>() {
    /**
     * selectName returns the position of a matched name in this list, so this order must stay in
     * step with the numbered branches in fromJson. For example, position 3, followingPushEnabled,
     * fills the fourth local, and inserting a name in the middle would shift every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("communityAnniversaryPushEnabled",
        "communityNoticePushEnabled", "artistCommentPushEnabled", "followingPushEnabled",
        "cheeringPushEnabled", "artistMomentPushEnabled", "commentPushEnabled",
        "communityMediaPushEnabled", "artistPostPushEnabled", "artistLiveOnAirPushEnabled",
        "artistLiveReservationPushEnabled", "artistCheeringMePushEnabled", "collectionPushEnabled")

    /**
     * One adapter serves all thirteen properties, so its handling of a JSON null or a non-boolean
     * token applies to every field alike.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "communityAnniversaryPushEnabled")

    /**
     * The builder's starting capacity of 45 equals the length of the result: 21 characters for the
     * prefix with its opening parenthesis, 23 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("PushConfigCommunityBody").append(')')
        }

    /**
     * Each local stays null until its name is read, which lets the method tell a missing property
     * from a present false value. A repeated name overwrites the earlier value, so the last
     * occurrence wins.
     */
    override fun fromJson(reader: JsonReader): PushConfigCommunityBody {
        var communityAnniversaryPushEnabled: Boolean? = null
        var communityNoticePushEnabled: Boolean? = null
        var artistCommentPushEnabled: Boolean? = null
        var followingPushEnabled: Boolean? = null
        var cheeringPushEnabled: Boolean? = null
        var artistMomentPushEnabled: Boolean? = null
        var commentPushEnabled: Boolean? = null
        var communityMediaPushEnabled: Boolean? = null
        var artistPostPushEnabled: Boolean? = null
        var artistLiveOnAirPushEnabled: Boolean? = null
        var artistLiveReservationPushEnabled: Boolean? = null
        var artistCheeringMePushEnabled: Boolean? = null
        var collectionPushEnabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A name not found in options yields -1 and falls through to the skip branch; no other
            // result is handled.
            when (reader.selectName(options)) {
                0 -> {
                    // A null from the adapter is rejected at once, with an error naming the
                    // property and the reader's path, rather than being left to the
                    // missing-property check after the loop.
                    communityAnniversaryPushEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("communityAnniversaryPushEnabled", "communityAnniversaryPushEnabled", reader)
                }

                1 -> {
                    communityNoticePushEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("communityNoticePushEnabled", "communityNoticePushEnabled", reader)
                }

                2 -> {
                    artistCommentPushEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("artistCommentPushEnabled", "artistCommentPushEnabled", reader)
                }

                3 -> {
                    followingPushEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("followingPushEnabled", "followingPushEnabled", reader)
                }

                4 -> {
                    cheeringPushEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cheeringPushEnabled", "cheeringPushEnabled", reader)
                }

                5 -> {
                    artistMomentPushEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("artistMomentPushEnabled", "artistMomentPushEnabled", reader)
                }

                6 -> {
                    commentPushEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commentPushEnabled", "commentPushEnabled", reader)
                }

                7 -> {
                    communityMediaPushEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("communityMediaPushEnabled", "communityMediaPushEnabled", reader)
                }

                8 -> {
                    artistPostPushEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("artistPostPushEnabled", "artistPostPushEnabled", reader)
                }

                9 -> {
                    artistLiveOnAirPushEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("artistLiveOnAirPushEnabled", "artistLiveOnAirPushEnabled", reader)
                }

                10 -> {
                    artistLiveReservationPushEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("artistLiveReservationPushEnabled", "artistLiveReservationPushEnabled", reader)
                }

                11 -> {
                    artistCheeringMePushEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("artistCheeringMePushEnabled", "artistCheeringMePushEnabled", reader)
                }

                12 -> {
                    collectionPushEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("collectionPushEnabled", "collectionPushEnabled", reader)
                }

                -1 -> {
// Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well, or the next pass of the loop would find
                    // it where a name is expected.
                    reader.skipValue()
                }
            }
        }
        // This consumes the closing brace, so the reader is positioned after the object for any
        // enclosing structure.
        reader.endObject()
        // The arguments are checked in the order written, so the first absent flag is the one
        // reported. For example, the input {"followingPushEnabled":true} fails on
        // communityAnniversaryPushEnabled, and an empty object fails the same way.
        return PushConfigCommunityBody(
            communityAnniversaryPushEnabled = communityAnniversaryPushEnabled ?: throw Util.missingProperty("communityAnniversaryPushEnabled", "communityAnniversaryPushEnabled", reader),
            communityNoticePushEnabled = communityNoticePushEnabled ?: throw Util.missingProperty("communityNoticePushEnabled", "communityNoticePushEnabled", reader),
            artistCommentPushEnabled = artistCommentPushEnabled ?: throw Util.missingProperty("artistCommentPushEnabled", "artistCommentPushEnabled", reader),
            followingPushEnabled = followingPushEnabled ?: throw Util.missingProperty("followingPushEnabled", "followingPushEnabled", reader),
            cheeringPushEnabled = cheeringPushEnabled ?: throw Util.missingProperty("cheeringPushEnabled", "cheeringPushEnabled", reader),
            artistMomentPushEnabled = artistMomentPushEnabled ?: throw Util.missingProperty("artistMomentPushEnabled", "artistMomentPushEnabled", reader),
            commentPushEnabled = commentPushEnabled ?: throw Util.missingProperty("commentPushEnabled", "commentPushEnabled", reader),
            communityMediaPushEnabled = communityMediaPushEnabled ?: throw Util.missingProperty("communityMediaPushEnabled", "communityMediaPushEnabled", reader),
            artistPostPushEnabled = artistPostPushEnabled ?: throw Util.missingProperty("artistPostPushEnabled", "artistPostPushEnabled", reader),
            artistLiveOnAirPushEnabled = artistLiveOnAirPushEnabled ?: throw Util.missingProperty("artistLiveOnAirPushEnabled", "artistLiveOnAirPushEnabled", reader),
            artistLiveReservationPushEnabled = artistLiveReservationPushEnabled ?: throw Util.missingProperty("artistLiveReservationPushEnabled", "artistLiveReservationPushEnabled", reader),
            artistCheeringMePushEnabled = artistCheeringMePushEnabled ?: throw Util.missingProperty("artistCheeringMePushEnabled", "artistCheeringMePushEnabled", reader),
            collectionPushEnabled = collectionPushEnabled ?: throw Util.missingProperty("collectionPushEnabled", "collectionPushEnabled", reader)
        )
    }

    /**
     * Writes all thirteen flags under the same names that fromJson matches, so its output reads
     * back through fromJson without reaching the missing-property error.
     */
    override fun toJson(writer: JsonWriter, value: PushConfigCommunityBody?) {
        // A null body is refused rather than written as JSON null, so callers that need null
        // output must wrap this adapter first.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // The write order matches the options order; fromJson does not depend on it, but keeping
        // the two aligned makes the JSON easier to compare against the index table.
        writer.name("communityAnniversaryPushEnabled")
        booleanAdapter.toJson(writer, value.communityAnniversaryPushEnabled)
        writer.name("communityNoticePushEnabled")
        booleanAdapter.toJson(writer, value.communityNoticePushEnabled)
        writer.name("artistCommentPushEnabled")
        booleanAdapter.toJson(writer, value.artistCommentPushEnabled)
        writer.name("followingPushEnabled")
        booleanAdapter.toJson(writer, value.followingPushEnabled)
        writer.name("cheeringPushEnabled")
        booleanAdapter.toJson(writer, value.cheeringPushEnabled)
        writer.name("artistMomentPushEnabled")
        booleanAdapter.toJson(writer, value.artistMomentPushEnabled)
        writer.name("commentPushEnabled")
        booleanAdapter.toJson(writer, value.commentPushEnabled)
        writer.name("communityMediaPushEnabled")
        booleanAdapter.toJson(writer, value.communityMediaPushEnabled)
        writer.name("artistPostPushEnabled")
        booleanAdapter.toJson(writer, value.artistPostPushEnabled)
        writer.name("artistLiveOnAirPushEnabled")
        booleanAdapter.toJson(writer, value.artistLiveOnAirPushEnabled)
        writer.name("artistLiveReservationPushEnabled")
        booleanAdapter.toJson(writer, value.artistLiveReservationPushEnabled)
        writer.name("artistCheeringMePushEnabled")
        booleanAdapter.toJson(writer, value.artistCheeringMePushEnabled)
        writer.name("collectionPushEnabled")
        booleanAdapter.toJson(writer, value.collectionPushEnabled)
        writer.endObject()
    }
}
