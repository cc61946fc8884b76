/*
 * Converts a PushConfigCommunity to and from a JSON object with fifteen fixed keys: twelve
 * required boolean flags, the required longs userId and communityId, and the optional flag
 * collectionPushEnabled. fromJson walks the object once and stores each recognised key in a
 * nullable local. After the object closes, it builds the result and throws if any required key
 * never appeared. toJson writes every property back under the same key names, in the same order as
 * the options table. The delegate adapters are fetched from the Moshi instance once at
 * construction and shared by both directions.
 */
package co.valmetro.evlera.base.model.noti

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Holds no mutable state after construction, so one instance can serve any number of reads and
 * writes.
 */
public class PushConfigCommunityJsonAdapter(moshi: Moshi) : JsonAdapter<PushConfigCommunity>() {
  /**
   * selectName returns a key's position in this list, and the when branches in fromJson rely on
   * those positions; for example "userId" is at index 7 and "communityId" at 13. Reordering or
   * inserting a key here without renumbering the branches would route values into the wrong
   * properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("followingPushEnabled",
      "artistMomentPushEnabled", "cheeringPushEnabled", "commentPushEnabled",
      "communityMediaPushEnabled", "artistLiveReservationPushEnabled",
      "artistCheeringMePushEnabled", "userId", "communityAnniversaryPushEnabled",
      "communityNoticePushEnabled", "artistCommentPushEnabled", "artistPostPushEnabled",
      "artistLiveOnAirPushEnabled", "communityId", "collectionPushEnabled")

  /**
   * A single adapter serves all twelve required flags; the "followingPushEnabled" label is only
   * the name passed to the lookup.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "followingPushEnabled")

  /**
   * Used for both userId and communityId, which are required and non-null.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "userId")

  /**
   * Looked up with the boxed Boolean type so that JSON null can come back as null; only
   * collectionPushEnabled uses it.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "collectionPushEnabled")

  /**
   * The capacity 41 is exactly the output length: 21 characters for the prefix, 19 for the type
   * name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PushConfigCommunity").append(')') }

  public override fun fromJson(reader: JsonReader): PushConfigCommunity {
    // A local that is still null after the loop means its key never appeared, because an explicit
    // JSON null for a required key throws inside the loop instead.
    var followingPushEnabled: Boolean? = null
    var artistMomentPushEnabled: Boolean? = null
    var cheeringPushEnabled: Boolean? = null
    var commentPushEnabled: Boolean? = null
    var communityMediaPushEnabled: Boolean? = null
    var artistLiveReservationPushEnabled: Boolean? = null
    var artistCheeringMePushEnabled: Boolean? = null
    var userId: Long? = null
    var communityAnniversaryPushEnabled: Boolean? = null
    var communityNoticePushEnabled: Boolean? = null
    var artistCommentPushEnabled: Boolean? = null
    var artistPostPushEnabled: Boolean? = null
    var artistLiveOnAirPushEnabled: Boolean? = null
    var communityId: Long? = null
    var collectionPushEnabled: Boolean? = null
    reader.beginObject()
    // If a key occurs more than once, each occurrence is read and the last value wins.
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit null for a required flag fails here with unexpectedNull, which is a
        // different error from the missingProperty thrown later for an absent key.
        0 -> followingPushEnabled = this.booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("followingPushEnabled", "followingPushEnabled", reader)
        1 -> artistMomentPushEnabled = this.booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("artistMomentPushEnabled", "artistMomentPushEnabled", reader)
        2 -> cheeringPushEnabled = this.booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("cheeringPushEnabled", "cheeringPushEnabled", reader)
        3 -> commentPushEnabled = this.booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("commentPushEnabled", "commentPushEnabled", reader)
        4 -> communityMediaPushEnabled = this.booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("communityMediaPushEnabled", "communityMediaPushEnabled", reader)
        5 -> artistLiveReservationPushEnabled = this.booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("artistLiveReservationPushEnabled",
            "artistLiveReservationPushEnabled", reader)
        6 -> artistCheeringMePushEnabled = this.booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("artistCheeringMePushEnabled", "artistCheeringMePushEnabled", reader)
        // The value must fit the Long adapter; the key must be present and non-null, just as for
        // the flags.
        7 -> userId = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
        8 -> communityAnniversaryPushEnabled = this.booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("communityAnniversaryPushEnabled",
            "communityAnniversaryPushEnabled", reader)
        9 -> communityNoticePushEnabled = this.booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("communityNoticePushEnabled", "communityNoticePushEnabled", reader)
        10 -> artistCommentPushEnabled = this.booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("artistCommentPushEnabled", "artistCommentPushEnabled", reader)
        11 -> artistPostPushEnabled = this.booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("artistPostPushEnabled", "artistPostPushEnabled", reader)
        12 -> artistLiveOnAirPushEnabled = this.booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("artistLiveOnAirPushEnabled", "artistLiveOnAirPushEnabled", reader)
        13 -> communityId = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("communityId",
            "communityId", reader)
        // No null check is done here, so an explicit null and an absent key both leave
        // collectionPushEnabled as null.
        14 -> collectionPushEnabled = this.nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader positioned on the next key, so
          // unrecognised keys are tolerated rather than rejected.
          reader.skipValue()
        }
      }
    }
    // This must come after the loop so that the closing brace is consumed before any
    // missing-property error or return.
    reader.endObject()
    // The arguments are evaluated in the order written, so the first absent key in this order is
    // the one reported; for example, {"userId":1} fails on followingPushEnabled.
    return PushConfigCommunity(
        followingPushEnabled = followingPushEnabled ?: throw
            Util.missingProperty("followingPushEnabled", "followingPushEnabled", reader),
        artistMomentPushEnabled = artistMomentPushEnabled ?: throw
            Util.missingProperty("artistMomentPushEnabled", "artistMomentPushEnabled", reader),
        cheeringPushEnabled = cheeringPushEnabled ?: throw
            Util.missingProperty("cheeringPushEnabled", "cheeringPushEnabled", reader),
        commentPushEnabled = commentPushEnabled ?: throw
            Util.missingProperty("commentPushEnabled", "commentPushEnabled", reader),
        communityMediaPushEnabled = communityMediaPushEnabled ?: throw
            Util.missingProperty("communityMediaPushEnabled", "communityMediaPushEnabled", reader),
        artistLiveReservationPushEnabled = artistLiveReservationPushEnabled ?: throw
            Util.missingProperty("artistLiveReservationPushEnabled",
            "artistLiveReservationPushEnabled", reader),
        artistCheeringMePushEnabled = artistCheeringMePushEnabled ?: throw
            Util.missingProperty("artistCheeringMePushEnabled", "artistCheeringMePushEnabled", reader),
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        communityAnniversaryPushEnabled = communityAnniversaryPushEnabled ?: throw
            Util.missingProperty("communityAnniversaryPushEnabled",
            "communityAnniversaryPushEnabled", reader),
        communityNoticePushEnabled = communityNoticePushEnabled ?: throw
            Util.missingProperty("communityNoticePushEnabled", "communityNoticePushEnabled", reader),
        artistCommentPushEnabled = artistCommentPushEnabled ?: throw
            Util.missingProperty("artistCommentPushEnabled", "artistCommentPushEnabled", reader),
        artistPostPushEnabled = artistPostPushEnabled ?: throw
            Util.missingProperty("artistPostPushEnabled", "artistPostPushEnabled", reader),
        artistLiveOnAirPushEnabled = artistLiveOnAirPushEnabled ?: throw
            Util.missingProperty("artistLiveOnAirPushEnabled", "artistLiveOnAirPushEnabled", reader),
        communityId = communityId ?: throw Util.missingProperty("communityId", "communityId", reader),
        collectionPushEnabled = collectionPushEnabled
        )
  }

  /**
   * Rejects a null value because no object can be written for it; callers that need null support
   * must wrap the adapter in nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: PushConfigCommunity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All fifteen keys are written every time, in the same order as the options table, so the
    // output round-trips through fromJson.
    writer.beginObject()
    writer.name("followingPushEnabled")
    this.booleanAdapter.toJson(writer, value_.followingPushEnabled)
    writer.name("artistMomentPushEnabled")
    this.booleanAdapter.toJson(writer, value_.artistMomentPushEnabled)
    writer.name("cheeringPushEnabled")
    this.booleanAdapter.toJson(writer, value_.cheeringPushEnabled)
    writer.name("commentPushEnabled")
    this.booleanAdapter.toJson(writer, value_.commentPushEnabled)
    writer.name("communityMediaPushEnabled")
    this.booleanAdapter.toJson(writer, value_.communityMediaPushEnabled)
    writer.name("artistLiveReservationPushEnabled")
    this.booleanAdapter.toJson(writer, value_.artistLiveReservationPushEnabled)
    writer.name("artistCheeringMePushEnabled")
    this.booleanAdapter.toJson(writer, value_.artistCheeringMePushEnabled)
    writer.name("userId")
    this.longAdapter.toJson(writer, value_.userId)
    writer.name("communityAnniversaryPushEnabled")
    this.booleanAdapter.toJson(writer, value_.communityAnniversaryPushEnabled)
    writer.name("communityNoticePushEnabled")
    this.booleanAdapter.toJson(writer, value_.communityNoticePushEnabled)
    writer.name("artistCommentPushEnabled")
    this.booleanAdapter.toJson(writer, value_.artistCommentPushEnabled)
    writer.name("artistPostPushEnabled")
    this.booleanAdapter.toJson(writer, value_.artistPostPushEnabled)
    writer.name("artistLiveOnAirPushEnabled")
    this.booleanAdapter.toJson(writer, value_.artistLiveOnAirPushEnabled)
    writer.name("communityId")
    this.longAdapter.toJson(writer, value_.communityId)
    writer.name("collectionPushEnabled")
    // When collectionPushEnabled is null, the writer's serializeNulls setting decides whether a
    // JSON null is emitted or the key is dropped.
    this.nullableBooleanAdapter.toJson(writer, value_.collectionPushEnabled)
    writer.endObject()
  }
}
