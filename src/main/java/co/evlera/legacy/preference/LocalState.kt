/*
 * Holds locally kept app settings and login tokens, and makes them Persistable by turning them
 * into a flat sequence of values and back. w0 emits each field to b_2 in one fixed order, e3
 * assigns the fields from er.a_2 in that same order, and z3 hands out a copy. Because a stored
 * value is tied to its field by position, not by name, the two sequences must stay aligned step
 * for step.
 */
package co.evlera.legacy.preference

import com.google.gson.Gson
import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable
import er.b_2
import java.lang.reflect.Type
import com.google.gson.reflect.TypeToken

/**
 * A field keeps its constructor default when e3 does not overwrite it, for example when one of its
 * guarded reads fails.
 */
data class LocalState(
    var isAgreedAccessPermission : Boolean = false,
    var isVideoQualityChosen : Boolean = false,
    var isVideoQualityHD : Boolean = false,
    var languageCode : String? = null,
    var translationLanguageCode : String? = null,
    var networkSettingForImage : DataUsage = DataUsage.ON_CELLUAR_OR_WIFI,
    var networkSettingForVideo : DataUsage = DataUsage.ON_CELLUAR_OR_WIFI,
    var networkSettingForAutoPlay : DataUsage = DataUsage.ON_CELLUAR_OR_WIFI,
    var accessToken : String? = null,
    var expiresIn : Int = 0,
    var refreshToken : String? = null,
    var baseUrl : String? = null,
    var baseWebUrl : String? = null,
    var baseSelectedUrlType : String? = null,
    @Deprecated("deleted")
    var loginConfiguration : String? = null,
    @Deprecated("deleted")
    var discoverConfiguration : String? = null,
    @Deprecated("deleted")
    var reportNoticeConfiguration : String? = null,
    var recentVisitedCommunityId : Long = -1L,
    var isMarketingPushChecked : Boolean = false,
    var videoResolution : String? = null,
    var routable : String? = null,
    var recentVisitedProfileCommunityId : Long = -1L,
    var momentCoachhMarkVisible : Boolean = true,
    var baseAuthUrl : String? = null,
    var baseMaintenanceUrl : String? = null,
    var noticeExposedAtMap : Map<Long,Long> = mutableMapOf<Long,Long>(),
    var clientId : String? = null
) : Persistable {

    /**
     * Emits three booleans, then strings and enum names, an int, longs and a JSON string. Any new
     * field must go at the end here and at the matching place in e3.
     */
    override fun w0(data: b_2) {
        with(data) {
            writeBoolean(isAgreedAccessPermission)
            writeBoolean(isVideoQualityChosen)
            writeBoolean(isVideoQualityHD)
            d(languageCode)
            d(translationLanguageCode)
            // Enums are kept by constant name, so renaming a DataUsage constant makes values
            // stored under the old name unreadable by valueOf.
            d(networkSettingForImage.name)
            d(networkSettingForVideo.name)
            d(networkSettingForAutoPlay.name)

            d(accessToken)
            writeInt(expiresIn)
            d(refreshToken)
            d(baseUrl)
            d(baseSelectedUrlType)
            // Slots of the deleted configuration fields keep the stored layout
            d(null)
            d(null)
            d(null)
            writeLong(recentVisitedCommunityId)
            writeBoolean(isMarketingPushChecked)
            d(videoResolution)
            d(routable)
            writeLong(recentVisitedProfileCommunityId)
            writeBoolean(momentCoachhMarkVisible)
            d(baseAuthUrl)
            d(baseMaintenanceUrl)
            d(baseWebUrl)
            // Gson writes the map as a JSON object with its Long keys as strings, so 7 to 1000
            // becomes {"7":1000}.
            d(Gson().toJson(noticeExposedAtMap))
            d(clientId)
        }
    }

    /**
     * Reads up to baseSelectedUrlType are unguarded, so a failure there ends e3 with an exception.
     * From the deleted slots on, each read has its own try, so a failing read keeps that field's
     * current value and e3 moves on to the next one.
     */
    override fun e3(data: er.a_2) {
        with(data) {
            isAgreedAccessPermission =  readBoolean()
            isVideoQualityChosen = readBoolean()
            isVideoQualityHD = readBoolean()
            languageCode = a()
            translationLanguageCode = a()
            // valueOf throws for a name that is not a DataUsage constant, and this line has no
            // guard.
            networkSettingForImage = DataUsage.valueOf(a())
            networkSettingForVideo = DataUsage.valueOf(a())
            networkSettingForAutoPlay = DataUsage.valueOf(a())
            accessToken = a()
            expiresIn = readInt()
            refreshToken = a()
            baseUrl = a()
            baseSelectedUrlType = a()
            // Stored values of the deleted configuration fields are skipped
            try {
                a()
                loginConfiguration = null
            } catch (e: Exception) {
            }
            try {
                a()
                discoverConfiguration = null
            } catch (e: Exception) {
            }
            try {
                a()
                reportNoticeConfiguration = null
            } catch (e: Exception) {
            }
            try { recentVisitedCommunityId = readLong() } catch (e: Exception) {
            }
            try { isMarketingPushChecked = readBoolean() } catch (e: Exception) {
            }
            try { videoResolution = a() } catch (e: Exception) {
            }

            try { routable = a() } catch (e: Exception) {
            }

            try { recentVisitedProfileCommunityId = readLong() } catch (e: Exception) {
            }

            try { momentCoachhMarkVisible = readBoolean() } catch (e: Exception) {
            }

            try { baseAuthUrl = a() } catch (e: Exception) {
            }

            try { baseMaintenanceUrl = a() } catch (e: Exception) {
            }

            try { baseWebUrl = a() } catch (e: Exception) {
            }

            try {
                // The TypeToken keeps the Long key and value types, so Gson turns the stored key
                // "7" back into the Long 7.
                val type: Type = object : TypeToken<Map<Long, Long>>() {}.type
                noticeExposedAtMap = Gson().fromJson(a(), type)
            } catch (e: Exception) {
            }
            try {
                clientId = a()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * copy() is shallow, so the new object shares the same noticeExposedAtMap instance with this
     * one.
     */
    override fun z3(): Persistable {
        return this.copy()
    }

    companion object {
        const val STORE_NAME = "LocalProperty"
    }
}
