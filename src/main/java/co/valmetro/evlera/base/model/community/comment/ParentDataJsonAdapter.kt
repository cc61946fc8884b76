/*
 * Moshi adapter that reads a JSON object into a ParentData and writes one back, matching up to
 * eleven known keys by index through options and handing each value to a per-type adapter taken
 * from the Moshi instance. fromJson records which keys appeared in a bitmask. When all appeared it
 * calls the constructor directly. Otherwise it fetches ParentData's extra constructor that takes
 * the mask and a marker, caches it in constructorRef, and lets it apply Kotlin defaults for the
 * missing keys. toJson writes every property under the same names.
 */
package co.valmetro.evlera.base.model.community.comment

import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.community.post.BlindType
import co.valmetro.evlera.base.model.community.post.PostType
import co.valmetro.evlera.base.model.community.post.SectionType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ParentDataJsonAdapter(moshi: Moshi) : JsonAdapter<ParentData>() {

	/**
	 * selectName returns a key's position in this list, so 0 is postId and 10 is blindType;
	 * reordering it without renumbering the when branches would route values into the wrong
	 * fields.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("postId", "sectionType", "postType", "url", "plainBody", "body", "title", "author", "commentId", "createdAt", "blindType")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "postId")

	private val nullableSectionTypeAdapter: JsonAdapter<SectionType?> = moshi.adapter(SectionType::class.java, emptySet(), "sectionType")

	private val nullablePostTypeAdapter: JsonAdapter<PostType?> = moshi.adapter(PostType::class.java, emptySet(), "postType")

	private val nullableMemberAdapter: JsonAdapter<Member?> = moshi.adapter(Member::class.java, emptySet(), "author")

	private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "createdAt")

	private val blindTypeAdapter: JsonAdapter<BlindType> = moshi.adapter(BlindType::class.java, emptySet(), "blindType")

	/**
	 * Filled on the first read that lacks a key and reused afterwards; volatile so a constructor
	 * stored by one thread is visible to others.
	 */
	@Volatile
	private var constructorRef: Constructor<ParentData>? = null

	/**
	 * Capacity 32 is the exact result length: 20 characters of GeneratedJsonAdapter, 10 of
	 * ParentData and two parentheses.
	 */
	override fun toString(): String = buildString(32) {
			append("GeneratedJsonAdapter(").append("ParentData").append(')')
		}

	override fun fromJson(reader: JsonReader): ParentData {
		var postId: String? = null
		var sectionType: SectionType? = null
		var postType: PostType? = null
		var url: String? = null
		var plainBody: String? = null
		var body: String? = null
		var title: String? = null
		var author: Member? = null
		var commentId: String? = null
		// 0L is only a placeholder; if createdAt is absent its mask bit stays set and the
		// constructor uses its own default instead.
		var createdAt: Long = 0L

		var blindType: BlindType? = null

		// All bits start set, and each key read clears its own bit (postId bit 0 up to blindType
		// bit 10), so bits still set after the loop mark parameters to default.
		var mask0 = -1

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// Non-null String fields throw on an explicit JSON null, naming the key, while
					// sectionType, postType and author accept null; a repeated key overwrites the
					// value and clears the same bit again.
					postId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postId", "postId", reader)

					mask0 = mask0 and 1.inv()
				}

				1 -> {
					sectionType = nullableSectionTypeAdapter.fromJson(reader)

					mask0 = mask0 and 2.inv()
				}

				2 -> {
					postType = nullablePostTypeAdapter.fromJson(reader)

					mask0 = mask0 and 4.inv()
				}

				3 -> {
					url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)

					mask0 = mask0 and 8.inv()
				}

				4 -> {
					plainBody = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plainBody", "plainBody", reader)

					mask0 = mask0 and 16.inv()
				}

				5 -> {
					body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)

					mask0 = mask0 and 32.inv()
				}

				6 -> {
					title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)

					mask0 = mask0 and 64.inv()
				}

				7 -> {
					author = nullableMemberAdapter.fromJson(reader)

					mask0 = mask0 and 128.inv()
				}

				8 -> {
					commentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commentId", "commentId", reader)

					mask0 = mask0 and 256.inv()
				}

				9 -> {
					createdAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)

					mask0 = mask0 and 512.inv()
				}

				10 -> {
					blindType = blindTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blindType", "blindType", reader)

					mask0 = mask0 and 1024.inv()
				}

				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()

		// All eleven properties were present, so no defaults are needed.
		if (mask0 == 0xfffff800.toInt()) {
			// The casts hold because every key was seen and each required one threw on null rather
			// than leaving a null behind.
			return ParentData(postId as String, sectionType, postType, url as String, plainBody as String, body as String, title as String, author, commentId as String, createdAt, blindType as BlindType)
		} else {
			// Example: only postId and url present gives mask0 = -1 and ~1 and ~8 = 0xfffffff6, so
			// bits 1, 2 and 4 to 10 stay set and the constructor defaults those nine parameters.
			val localConstructor: Constructor<ParentData> = this.constructorRef ?: ParentData::class.java.getDeclaredConstructor(
				String::class.java,
				SectionType::class.java,
				PostType::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				Member::class.java,
				String::class.java,
				Long::class.javaPrimitiveType,
				BlindType::class.java,
				Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER
			).also {
				this.constructorRef = it
			}
			// Absent values arrive as null or 0L, and the trailing null fills the marker slot; the
			// constructor replaces every value whose bit is set.
			return localConstructor.newInstance(
				postId, sectionType, postType, url, plainBody, body, title, author, commentId, createdAt, blindType, mask0, null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value_: ParentData?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}

		// Keys go out in the same order as options, and all eleven names are written even when a
		// nullable property is null, which is passed on to its delegate adapter.
		writer.beginObject()
		writer.name("postId")
		stringAdapter.toJson(writer, value_.postId)

		writer.name("sectionType")
		nullableSectionTypeAdapter.toJson(writer, value_.sectionType)

		writer.name("postType")
		nullablePostTypeAdapter.toJson(writer, value_.postType)

		writer.name("url")
		stringAdapter.toJson(writer, value_.url)

		writer.name("plainBody")
		stringAdapter.toJson(writer, value_.plainBody)

		writer.name("body")
		stringAdapter.toJson(writer, value_.body)

		writer.name("title")
		stringAdapter.toJson(writer, value_.title)

		writer.name("author")
		nullableMemberAdapter.toJson(writer, value_.author)

		writer.name("commentId")
		stringAdapter.toJson(writer, value_.commentId)

		writer.name("createdAt")
		longAdapter.toJson(writer, value_.createdAt)

		writer.name("blindType")
		blindTypeAdapter.toJson(writer, value_.blindType)

		writer.endObject()
	}
}
