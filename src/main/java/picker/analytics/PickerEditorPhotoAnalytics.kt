/*
 * Sends analytics events for the photo step of the fan letter editor. Each log method builds a
 * FanLetterEditorPhotoProperty from an action key, a Long and a String read from preference
 * storage, and the current sourceId, then passes it to analyticsManager.setCallback. The two read
 * helpers query storage again on every event, so they pick up values saved after construction.
 */
package picker.analytics

import co.valmetro.evlera.base.android.manager.ManagerInitializer
import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import co.evlera.common.analytics.model.AnalyticsKeys
import co.evlera.common.analytics.model.FanLetterEditorPhotoProperty
import javax.inject.Inject
import kotlin.reflect.KClass
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.base.android.prefs.PreferenceStorage

/**
 * The three log methods build the same property shape and differ only in the action key passed
 * first.
 */
class PickerEditorPhotoAnalytics @Inject constructor(
    private val analyticsManager: ManagerInitializer,
    private val preferenceStorage: PreferenceStorage,
    private val logger: Logger
) : PhotoAnalytics {

    /**
     * The caller sets this, and each event passes it as is, so events logged before it is set
     * carry null.
     */
    var sourceId: String? = null

    override fun logScreenView() {
        // Screen views use the plain key "view", while the two click events build theirs with
        // AnalyticsKeys.joinWithDots.
        analyticsManager.setCallback(
            FanLetterEditorPhotoProperty(
                "view",
                readLongPreference(),
                readStringPreference(),
                sourceId
            )
        )
    }

    override fun logCancelClick() {
        analyticsManager.setCallback(
            FanLetterEditorPhotoProperty(
                AnalyticsKeys.joinWithDots("click", "photo", "close"),
                readLongPreference(),
                readStringPreference(),
                sourceId
            )
        )
    }

    override fun logDoneClick() {
        analyticsManager.setCallback(
            FanLetterEditorPhotoProperty(
                AnalyticsKeys.joinWithDots("click", "photo", "next"),
                readLongPreference(),
                readStringPreference(),
                sourceId
            )
        )
    }

    /**
     * Reads the value stored under the fanLetterEntryCommunityId key and passes that preference's
     * default as the fallback argument to the getter.
     */
    fun readLongPreference(): Long {
        val preference = PreferenceKeys.fanLetterEntryCommunityId
        val storage = preferenceStorage
        // The value starts as the default, so it is returned unchanged if no branch assigns it.
        var value: Any? = preference.defaultValue
        val key = preference.key
        // Reads the stored value through the getter that matches the preference type
        val type: KClass<*> = Long::class
        if (type == Int::class) {
            value = storage.getInt(key.name, value as Int) as Long
        } else if (type == Long::class) {
            value = storage.getLong(key.name, value as Long)
        } else if (type == Float::class) {
            value = storage.getFloat(key.name, value as Float) as Long
        } else if (type == Boolean::class) {
            value = storage.getBoolean(key.name, value as Boolean) as Long
        } else if (type == String::class) {
            value = storage.getString(key.name, value as String) as Long
        }
        // The cast throws if the value is null or not a Long, for example when the default is
        // null.
        return value as Long
    }

    /**
     * Works the same way as readLongPreference, but reads the fanLetterEntryTargetMemberId
     * preference as a String.
     */
    fun readStringPreference(): String {
        val preference = PreferenceKeys.fanLetterEntryTargetMemberId
        val storage = preferenceStorage
        var value: Any? = preference.defaultValue
        val key = preference.key
        // Reads the stored value through the getter that matches the preference type
        val type: KClass<*> = String::class
        if (type == Int::class) {
            value = storage.getInt(key.name, value as Int) as String
        } else if (type == Long::class) {
            value = storage.getLong(key.name, value as Long) as String
        } else if (type == Float::class) {
            value = storage.getFloat(key.name, value as Float) as String
        } else if (type == Boolean::class) {
            value = storage.getBoolean(key.name, value as Boolean) as String
        } else if (type == String::class) {
            value = storage.getString(key.name, value as String) as String
        }
        // The cast throws if the value is null, because the return type is a non-null String.
        return value as String
    }

}
