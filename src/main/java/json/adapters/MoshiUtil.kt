/*
 * Holds three shared Moshi instances and static helpers that turn JSON strings, UTF-8 bytes and
 * Bundle entries into objects and back. Every helper that takes an optional Moshi falls back to
 * defaultMoshi. To get polymorphic Status or ArtistpediaCard handling, the caller must pass
 * videoMoshi or artistpediaMoshi. Decoding by Class goes through the lenient fromJson3 extension.
 * Most helpers read the same failure rule from AppGlobals: in a debug build an error becomes null,
 * and in a release build it is rethrown.
 */
package json.adapters

import android.os.Bundle
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.moshi.MoshiVoidAdapter
import co.valmetro.evlera.base.android.util.moshi.NullPrimitiveAdapter
import co.valmetro.evlera.base.model.community.artistpedia.main.ArtistpediaCard
import co.valmetro.evlera.base.model.community.artistpedia.main.ArtistpediaViewType
import co.valmetro.evlera.base.model.community.artistpedia.main.MediaHorizontal
import co.valmetro.evlera.base.model.community.artistpedia.main.MediaVertical
import co.valmetro.evlera.base.model.community.artistpedia.main.None
import co.valmetro.evlera.base.model.community.artistpedia.main.Notice
import co.valmetro.evlera.base.model.community.artistpedia.main.PinnedLink
import co.valmetro.evlera.base.model.community.artistpedia.main.ProductHorizontal
import co.valmetro.evlera.base.model.video.upload.Status
import co.valmetro.evlera.base.model.video.upload.StatusAbrHls
import co.valmetro.evlera.base.model.video.upload.StatusEncoding
import co.valmetro.evlera.base.model.video.upload.StatusHls
import co.valmetro.evlera.base.model.video.upload.StatusIngest
import co.valmetro.evlera.base.model.video.upload.StatusThumbnails
import co.valmetro.evlera.base.model.video.upload.StatusVideoHashCode
import co.valmetro.evlera.base.model.video.upload.StatusVideoHeader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object MoshiUtil {

    /**
     * Moshi consults added adapters in order, ahead of its built-ins, so the custom Boolean,
     * Object, List and Uri factories win over KotlinJsonAdapterFactory for any type they claim.
     */
    val defaultMoshi = Moshi.Builder()
        .add(BooleanJsonAdapter.FACTORY)
        .add(ObjectJsonAdapter.FACTORY)
        .add(ListJsonAdapter.FACTORY)
        .add(UriJsonAdapter.FACTORY)
        .add(NullPrimitiveAdapter())
        .add(KotlinJsonAdapterFactory())
        .add(MoshiVoidAdapter())
        .build()

    /**
     * Unlike defaultMoshi, this builder has no UriJsonAdapter or KotlinJsonAdapterFactory entry, and its
     * Status strings are plain literals.
     */
    val videoMoshi = Moshi.Builder()
        .add(BooleanJsonAdapter.FACTORY)
        .add(ObjectJsonAdapter.FACTORY)
        .add(ListJsonAdapter.FACTORY)
        .add(NullPrimitiveAdapter())
        .add(MoshiVoidAdapter())
        .add(
            PolymorphicJsonAdapterFactory.of(Status::class.java, "type")
                .withSubtype(StatusHls::class.java, "Hls")
                .withSubtype(StatusIngest::class.java, "Ingest")
                .withSubtype(StatusAbrHls::class.java, "AbrHls")
                .withSubtype(StatusEncoding::class.java, "Encoding")
                .withSubtype(StatusThumbnails::class.java, "Thumbnails")
                .withSubtype(StatusVideoHeader::class.java, "VideoHeader")
                .withSubtype(StatusVideoHashCode::class.java, "VideoHashCode")
        )
        .build()

    /**
     * The viewType field picks the ArtistpediaCard subtype by enum constant name, so renaming an
     * ArtistpediaViewType constant changes the JSON label it expects. Unlike videoMoshi, a label
     * matching none of the five registered names decodes to None instead of failing.
     */
    val artistpediaMoshi = Moshi.Builder()
        .add(BooleanJsonAdapter.FACTORY)
        .add(ObjectJsonAdapter.FACTORY)
        .add(ListJsonAdapter.FACTORY)
        .add(NullPrimitiveAdapter())
        .add(KotlinJsonAdapterFactory())
        .add(MoshiVoidAdapter())
        .add(
            PolymorphicJsonAdapterFactory.of(ArtistpediaCard::class.java, "viewType")
                .withSubtype(PinnedLink::class.java, ArtistpediaViewType.PINNED_LINK.name)
                .withSubtype(MediaHorizontal::class.java, ArtistpediaViewType.MEDIA_HORIZONTAL.name)
                .withSubtype(MediaVertical::class.java, ArtistpediaViewType.MEDIA_VERTICAL.name)
                .withSubtype(ProductHorizontal::class.java, ArtistpediaViewType.PRODUCT_HORIZONTAL.name)
                .withSubtype(Notice::class.java, ArtistpediaViewType.NOTICE.name)
                .withDefaultValue(None)
        ).build()

    /**
     * Decodes the bytes as UTF-8 and parses them with defaultMoshi, under the same null-or-throw
     * rule as fromJsonSafe.
     */
    @JvmStatic
    fun <T : Any> fromBytes(bytes: ByteArray, c: Class<T>): T? {
        return fromJsonSafe(String(bytes, Charsets.UTF_8), c)
    }

    /**
     * The JSON must be stored under the class's canonical name as key. A null Bundle or an absent
     * key yields null without parsing.
     */
    @JvmStatic
    fun <T : Any> fromBundle(bundle: Bundle?, c: Class<T>): T? {
        return when {
            bundle == null -> null
            else -> {
                val json = bundle.getString(c.canonicalName)
                if (json != null) {
                    fromJsonSafe(json, c)
                } else
                    null
            }
        }
    }

    /**
     * Malformed input such as "{" gives null in a debug build but throws in a release build, so
     * release callers still need to catch despite the nullable return.
     */
    @JvmStatic
    @JvmOverloads
    fun <T : Any> fromJsonSafe(json: String, c: Class<T>, moshi: Moshi? = null): T? {
        val theMoshi = moshi ?: defaultMoshi
        return try {
            theMoshi.fromJson3(json, c)
        } catch (exception: Exception) {
            if (AppGlobals.instance.buildConfig.isDebug)
                null
            else
                throw exception
        }
    }

    /**
     * An adapter for the full parameterized type, such as List<Foo>, honours element types. The
     * cast to T? is unchecked, so a mismatched T fails only where the result is used. If
     * isThrowExceptionInRelease is true, errors propagate in every build, debug included.
     */
    @JvmStatic
    @JvmOverloads
    fun <T : Any> fromJson(json: String, types: ParameterizedType, isThrowExceptionInRelease: Boolean = false, moshi: Moshi? = null): T? {
        val theMoshi = moshi ?: defaultMoshi
        return try {
            val adapter = theMoshi.adapter<Any>(types)
            adapter.fromJson(json) as T?
        } catch (exception: Exception) {
            if (AppGlobals.instance.buildConfig.isDebug && !isThrowExceptionInRelease)
                null
            else
                throw exception
        }
    }

    /**
     * Because T is reified, T::class.java is resolved at each call site, and Java cannot call
     * this. Type arguments are erased: fromJsonAny<List<Foo>> asks for raw List.
     */
    inline fun <reified T : Any> fromJsonAny(json: String, moshi: Moshi? = null): T? {
        val theMoshi = moshi ?: defaultMoshi
        return try {
            theMoshi.fromJson3(json, T::class.java)
        } catch (exception: Exception) {
            if (AppGlobals.instance.buildConfig.isDebug)
                null
            else
                throw exception
        }
    }

    /**
     * rawType List::class.java with typeArgs Foo::class.java gives List<Foo>. The moshi parameter
     * follows the vararg, so it must be named. Nothing is caught, and JSON null fails at the !!.
     */
    fun <T : Any> fromJsonGeneric(json: String, rawType: Type, vararg typeArgs: Type, moshi: Moshi? = null): T {
        val theMoshi = moshi ?: defaultMoshi
        val type = Types.newParameterizedType(rawType, *typeArgs)
        val adapter = theMoshi.adapter<Any>(type)
        return adapter.fromJson(json)!! as T
    }

    @JvmStatic
    fun toJsonBytes(any: Any): ByteArray? {
        return toJsonBytes(any, null)
    }

    @JvmStatic
    fun toJsonBytes(any: Any, moshi: Moshi?): ByteArray? {
        val json = toJsonString(any, moshi)
        return json?.toByteArray(Charsets.UTF_8)
    }

    @JvmStatic
    fun toJsonString(any: Any): String? {
        return toJsonString(any, null)
    }

    @JvmStatic
    fun toJsonString(any: Any, moshi: Moshi?): String? {
        val theMoshi = moshi ?: defaultMoshi
        return try {
            val adapter = theMoshi.adapter(Any::class.java)
            adapter.toJson(any)
        } catch (exception: Exception) {
            if (AppGlobals.instance.buildConfig.isDebug)
                null
            else
                throw exception
        }
    }

    @JvmStatic
    fun toJsonWithType(any: Any, type: Type): String? {
        return toJsonWithType(any, type, null)
    }

    /**
     * The caller's exact Type is used, for example Types.newParameterizedType(List::class.java,
     * Foo::class.java) for a List<Foo>.
     */
    @JvmStatic
    fun toJsonWithType(any: Any, type: Type, moshi: Moshi?): String? {
        val theMoshi = moshi ?: defaultMoshi
        return try {
            val theType = type
            val adapter = theMoshi.adapter<Any>(theType)
            adapter.toJson(any)
        } catch (exception: Exception) {
            if (AppGlobals.instance.buildConfig.isDebug)
                null
            else
                throw exception
        }
    }
}
