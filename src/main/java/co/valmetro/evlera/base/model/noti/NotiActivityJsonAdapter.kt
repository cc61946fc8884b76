/*
 * Converts NotiActivity to and from JSON for Moshi, using one adapter per property type that is
 * resolved once from the Moshi instance at construction. fromJson matches each object key against
 * a fixed option list, keeps each value in a local, and records in an int bitmask which
 * defaultable parameters were present. A required property that is null or absent raises a
 * JsonDataException through Util. When every optional property appeared, the primary constructor
 * is called directly; otherwise the synthetic defaults constructor, found by reflection and
 * cached, receives the mask so that Kotlin supplies the missing defaults.
 */
package co.valmetro.evlera.base.model.noti

import co.valmetro.evlera.base.model.community.member.Member

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

internal class NotiActivityJsonAdapter(moshi: Moshi) : JsonAdapter<NotiActivity>() {
    /**
     * selectName returns the position of a key in this list, and that position also matches the
     * constructor parameter index that the mask bits refer to.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("activityId",
        "read", "scheme", "imageUrl", "logoImageUrl", "time", "community", "message", "title",
        "titles", "authors", "group")

    /**
     * This single String adapter serves activityId, scheme, title and group; the name argument
     * only labels the property in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "activityId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "read")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "imageUrl")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "time")

    private val nullableNotiCommunityInfoAdapter: JsonAdapter<NotiCommunityInfo?> =
        moshi.adapter(NotiCommunityInfo::class.java, emptySet(), "community")

    private val valueMapAdapter: JsonAdapter<ValueMap> = moshi.adapter(ValueMap::class.java,
        emptySet(), "message")

    private val nullableValueMapAdapter: JsonAdapter<ValueMap?> = moshi.adapter(ValueMap::class.java,
        emptySet(), "titles")

    private val nullableListOfMemberAdapter: JsonAdapter<List<Member>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Member::class.java), emptySet(),
            "authors")

    @Volatile
    private var constructorRef: Constructor<NotiActivity>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("NotiActivity").append(')')
    }

    override fun fromJson(reader: JsonReader): NotiActivity {
        var activityId: String? = null
        var read: Boolean? = null
        var scheme: String? = null
        var imageUrl: String? = null
        var logoImageUrl: String? = null
        // time starts at 0L instead of null, so the defaults path still passes a non-null Long
        // when the key is absent; its mask bit stays set then, so the constructor uses the
        // declared default instead.
        var time: Long? = 0L
        var community: NotiCommunityInfo? = null
        var message: ValueMap? = null
        var title: String? = null
        var titles: ValueMap? = null
        var authors: List<Member>? = null
        var group: String? = null
        // All bits start set, and reading an optional property clears the bit for its parameter
        // index; for example, imageUrl at index 3 is masked with 0xFFFFFFF7, which clears bit 3.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that is not in options yields -1, and both its name and its value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required property throws here, while a key that is
                // absent is only caught after the loop.
                0 -> activityId = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("activityId", "activityId", reader)
                1 -> read = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("read", "read", reader)
                2 -> scheme = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("scheme", "scheme", reader)
                3 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    logoImageUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                // time is optional but not nullable, so an explicit null still throws even though
                // an absent key would fall back to the default.
                5 -> {
                    time = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("time", "time", reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    community = nullableNotiCommunityInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> message = valueMapAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("message", "message", reader)
                8 -> title = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("title", "title", reader)
                9 -> {
                    titles = nullableValueMapAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    authors = nullableListOfMemberAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }
                // group behaves like time: it may be absent, but it cannot be null.
                11 -> {
                    group = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("group", "group", reader)
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFF187 has bits 3, 4, 5, 6, 9, 10 and 11 cleared, which are exactly the seven
        // optional parameters, while bits 0, 1, 2, 7 and 8 belong to required ones and are never
        // cleared; equality therefore means every optional key was read.
        if (mask0 == 0xFFFFF187.toInt()) {
            // Every optional property was read, so the primary constructor can be used
            @Suppress("UNCHECKED_CAST")
            return NotiActivity(
                activityId ?: throw Util.missingProperty("activityId", "activityId", reader),
                read ?: throw Util.missingProperty("read", "read", reader),
                scheme ?: throw Util.missingProperty("scheme", "scheme", reader),
                imageUrl,
                logoImageUrl,
                time!!,
                community,
                message ?: throw Util.missingProperty("message", "message", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                titles,
                authors,
                group as String
            )
        }
        // Missing optional properties are filled in by the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        var localConstructorRef = constructorRef
        // The parameter list ends with an Int for the mask and the marker type, matching the
        // signature of the synthetic constructor that Kotlin generates for default arguments.
        if (localConstructorRef == null) {
            localConstructorRef = NotiActivity::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.java, String::class.java, String::class.java, String::class.java,
                Long::class.java, NotiCommunityInfo::class.java, ValueMap::class.java, String::class.java,
                ValueMap::class.java, List::class.java, String::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localConstructorRef
        }
        // Required properties are still checked here, the mask tells the constructor which
        // parameters to replace with defaults, and the trailing null fills the marker slot.
        return localConstructorRef.newInstance(activityId ?:
        throw Util.missingProperty("activityId", "activityId", reader), read ?:
        throw Util.missingProperty("read", "read", reader), scheme ?:
        throw Util.missingProperty("scheme", "scheme", reader),
            imageUrl,
            logoImageUrl,
            time,
            community,
            message ?:
        throw Util.missingProperty("message", "message", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            titles,
            authors,
            group,
            mask0,
            null)
    }

    /**
     * A null value is rejected outright; callers that need to write null have to wrap the adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: NotiActivity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Properties are written in declaration order, and the nullable ones go through the
        // nullable adapters, so their null values reach the writer without throwing.
        writer.beginObject()
        writer.name("activityId")
        stringAdapter.toJson(writer, value_.activityId)
        writer.name("read")
        booleanAdapter.toJson(writer, value_.read)
        writer.name("scheme")
        stringAdapter.toJson(writer, value_.scheme)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("logoImageUrl")
        nullableStringAdapter.toJson(writer, value_.logoImageUrl)
        writer.name("time")
        longAdapter.toJson(writer, value_.time)
        writer.name("community")
        nullableNotiCommunityInfoAdapter.toJson(writer, value_.community)
        writer.name("message")
        valueMapAdapter.toJson(writer, value_.message)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("titles")
        nullableValueMapAdapter.toJson(writer, value_.titles)
        writer.name("authors")
        nullableListOfMemberAdapter.toJson(writer, value_.authors)
        writer.name("group")
        stringAdapter.toJson(writer, value_.group)
        writer.endObject()
    }
}
