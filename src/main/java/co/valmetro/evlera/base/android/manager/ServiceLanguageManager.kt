/*
 * Holds the app's current service language in memory and exposes it through derived getters. The
 * value is read once from preference storage at construction. setServiceLanguage updates memory
 * and also writes the new value to storage, blocking on the IO dispatcher. updateLanguage changes
 * memory only, so storage keeps the older value. As a singleton, every injector shares the same
 * current value.
 */
package co.valmetro.evlera.base.android.manager

import co.valmetro.evlera.base.android.ServiceLanguage
import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import co.valmetro.evlera.base.di.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import co.valmetro.evlera.base.android.util.Logger
import javax.inject.Inject
import javax.inject.Singleton
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
import java.util.Locale

@Singleton
class ServiceLanguageManager @Inject constructor(
    private val logger: Logger,
    private val preferenceStorage: PreferenceStorage,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {

    private var currentLanguage: ServiceLanguage?

    init {
        val preference = PreferenceKeys.serviceLanguage
        val serviceLanguage = preferenceStorage.getString(preference.key.name, preference.defaultValue) as String
        // A stored name that matches no enum constant makes valueOf throw; runCatching turns that
        // into null instead of failing construction.
        currentLanguage = runCatching {
            ServiceLanguage.valueOf(serviceLanguage)
        }.getOrNull()

        logger.log("ServiceLanguageManager init - lang:$currentLanguage")
    }

    val serviceLanguage: ServiceLanguage?
        get() = currentLanguage

    /**
     * A null current language falls back to US here.
     */
    val serviceLanguageOrDefault: ServiceLanguage
        get() = currentLanguage ?: ServiceLanguage.US

    val languageCode: String
        get() = serviceLanguageOrDefault.language

    /**
     * This differs from languageCode: null falls back to the device locale, so on a French device
     * it yields "fr" rather than US's code.
     */
    val languageCodeOrDefault: String
        get() = currentLanguage?.language ?: Locale.getDefault().language

    val isKorean: Boolean
        get() = currentLanguage == ServiceLanguage.KR

    /**
     * 소스 문자열의 replaceTarget을 현재 언어 코드로 바꿉니다.
     */
    fun replaceLanguage(source: String, replaceTarget: String): String {
        // Every occurrence of replaceTarget is replaced, not just the first.
        return source.replace(replaceTarget, languageCode)
    }

    /**
     * 언어 설정
     */
    fun setServiceLanguage(lang: ServiceLanguage) {
        logger.log("ServiceLanguageManager setServiceLanguage - lang:$lang")

        // An unchanged language returns early, skipping the storage write.
        if (currentLanguage == lang) {
            return
        }

        currentLanguage = lang

        // runBlocking holds the calling thread until setString finishes, so the stored value is
        // written before this method returns.
        runBlocking(ioDispatcher) {
            val preference = PreferenceKeys.serviceLanguage
            preferenceStorage.setString(preference.key.name, lang.name)
        }
    }

    fun updateLanguage(lang: ServiceLanguage) {
        if (currentLanguage == lang) {
            return
        }

        currentLanguage = lang
    }
}
