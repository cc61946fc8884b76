/*
 * Keeps the app's filter-language and translation-language lists, along with the user's pick in
 * each, backed by preference storage. At construction both lists start from built-in defaults. The
 * saved filter pick is then looked up in that list and pushed into a state flow. Later,
 * observeLanguageSets replaces the lists with what the repository emits and writes them to storage
 * as JSON. If that fails, it falls back to the stored JSON and then to the defaults. The
 * translation pick is never cached, so each read goes back to storage.
 */
package co.valmetro.evlera.base.android.manager

import android.content.Context
import co.valmetro.evlera.base.android.ServiceLanguage
import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import co.valmetro.evlera.base.model.community.language.FilterLanguage
import co.valmetro.evlera.base.model.community.language.TranslationLanguage
import com.squareup.moshi.Types
import javax.inject.Singleton
import javax.inject.Inject
import java.lang.reflect.ParameterizedType
import json.adapters.MoshiUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import co.valmetro.evlera.base.android.util.Logger
import dagger.hilt.android.qualifiers.ApplicationContext

import co.valmetro.evlera.base.android.prefs.PreferenceStorage

@Singleton
class LanguageSetManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val logger: Logger,
    private val preferenceStorage: PreferenceStorage,
    private val languageSetRepository: LanguageSetRepository
) {

    /**
     * Starts as the empty language. The init block below replaces it with the stored pick, and
     * getSelectedFilterLanguage reads its current value.
     */
    val selectedFilterLanguageFlow = createSelectedFilterLanguageFlow()

    /**
     * Only observeLanguageSets and loadFilterLanguages reassign this list, and they always replace
     * it whole.
     */
    var filterLanguages = defaultFilterLanguages()
        private set
    var translationLanguages = defaultTranslationLanguages()
        private set

    /**
     * Property initializers and init run in textual order, so both lists already hold their
     * defaults when this lookup runs. The lookup uses those defaults, not any stored list.
     */
    init {
        loadSelectedFilterLanguage()
    }

    fun getSelectedFilterLanguage() = selectedFilterLanguageFlow.value

    // Non Filter
    fun getSelectedLanguageCode2(): String? =
        selectedFilterLanguageFlow.value.languageCode.takeUnless { it.isNullOrEmpty() }

    // Needs for translate
    fun getLanguageCode3() = getTranslationLanguage().languageCode

    /**
     * Builds a new list in the same order, rewriting only the code "pt-BR" to "pt-br". The
     * defaults hold "pt", so the rewrite only affects lists that came from the repository or from
     * storage.
     */
    fun getDisplayFilterLanguages(): List<FilterLanguage> {
        val displayFilterLanguages = mutableListOf<FilterLanguage>()
        filterLanguages.forEach {
            it.run {
                if (languageCode == "pt-BR") {
                    displayFilterLanguages.add(copy(languageCode = "pt-br"))
                } else {
                    displayFilterLanguages.add(this)
                }
            }
        }

        return displayFilterLanguages
    }

    /**
     * A null or empty code gives an empty FilterLanguage. Otherwise the first entry whose code
     * matches exactly, including case, is returned from inside forEach by a non-local return. A
     * miss also gives the empty one, so "pt-br" does not find an entry stored as "pt-BR".
     */
    private fun findFilterLanguage(languageCode: String?): FilterLanguage {
        val returnValue = emptyFilterLanguage()
        if (languageCode.isNullOrEmpty()) return returnValue
        filterLanguages.forEach { languageSet ->
            if (languageSet.languageCode == languageCode) return languageSet
        }
        return returnValue
    }

    /**
     * Uses the same first-exact-match search, but a miss returns a fresh English entry instead of
     * an empty one.
     */
    private fun findTranslationLanguage(languageCode: String): TranslationLanguage {
        translationLanguages.forEach { languageSet ->
            if (languageSet.languageCode == languageCode) return languageSet
        }
        return defaultTranslationLanguage()
    }

    /**
     * The flow is cold, so nothing is stored until it is collected, and each emission is mapped to
     * true. The two lists are handled independently. A non-empty list that Moshi serializes is
     * saved under its key and becomes current. A null, empty or unserializable list triggers a
     * reload from storage, which itself falls back to the defaults.
     */
    fun observeLanguageSets(): Flow<Boolean> = languageSetRepository.observe()
        .onEach { languageSet ->
            languageSet.filterLanguages?.takeIf { it.isNotEmpty() }?.run {
                val filterLanguagesJson = MoshiUtil.toJsonString(this)
                if (filterLanguagesJson != null) {
                    logger.info("filterLanguages has been set from API")
                    val pref = PreferenceKeys.filterLanguages
                    preferenceStorage.setString(pref.createKey().name, filterLanguagesJson)
                    filterLanguages = this
                } else {
                    loadFilterLanguages()
                }
            } ?: loadFilterLanguages()

            languageSet.translationLanguages?.takeIf { it.isNotEmpty() }?.run {
                val translationLanguagesJson = MoshiUtil.toJsonString(this)
                if (translationLanguagesJson != null) {
                    logger.info("translationLanguages has been set from API")
                    val pref = PreferenceKeys.translationLanguages
                    preferenceStorage.setString(pref.createKey().name, translationLanguagesJson)
                    translationLanguages = this
                } else {
                    loadTranslationLanguages()
                }
            } ?: loadTranslationLanguages()
        }
        .catch {
            // If upstream fails, both lists are reloaded from storage or the defaults before the
            // exception is rethrown, so the collector still sees the failure.
            logger.error("getLanguageFromRemote Exception ", it)
            loadFilterLanguages()
            loadTranslationLanguages()
            throw it
        }.map { true }

    /**
     * Matches the stored code against whatever filterLanguages holds at call time. A code that is
     * absent from that list selects the empty language.
     */
    fun loadSelectedFilterLanguage() {
        val pref = PreferenceKeys.filterLanguageSelected
        val languageCode = preferenceStorage.getString(pref.createKey().name, pref.value) as String
        selectedFilterLanguageFlow.value = findFilterLanguage(languageCode)
    }

    /**
     * Stores the matched entry's code, not the argument. For example, saving "xx" with no such
     * entry stores "" and emits the empty language to the flow.
     */
    fun saveFilterLanguage(languageCode: String) {
        val language = findFilterLanguage(languageCode)
        val pref = PreferenceKeys.filterLanguageSelected
        preferenceStorage.setString(pref.createKey().name, language.languageCode)
        selectedFilterLanguageFlow.value = language
    }

    /**
     * Uses the stored JSON only if it is non-empty and parses to a non-null list. Either failure
     * installs a fresh copy of the built-in defaults.
     */
    private fun loadFilterLanguages() {
        val pref = PreferenceKeys.filterLanguages
        val filterLanguagesJson = preferenceStorage.getString(pref.createKey().name, pref.value) as String
        if (filterLanguagesJson.isNotEmpty()) {
            val parameterizedType: ParameterizedType =
                Types.newParameterizedType(List::class.java, FilterLanguage::class.java)
            val filterLanguages = MoshiUtil.fromJson<List<FilterLanguage>>(filterLanguagesJson, parameterizedType)
            if (filterLanguages != null) {
                this.filterLanguages = filterLanguages
                logger.info("FilterLanguages has been set from Preference Storage")
                return
            }
        }
        this@LanguageSetManager.filterLanguages = defaultFilterLanguages()
        logger.info("FilterLanguages has been set from Hard Coding")
    }

    /* Translation Language */

    fun getTranslationLanguage(): TranslationLanguage {

        // A stored non-empty pick wins and is looked up in the current list. With none stored, the
        // service language decides. NONE, which is also the default when nothing is stored, maps
        // to English without saving anything. Any other value is looked up by its language, and
        // the result is saved so later calls take the first branch. For example, a service
        // language whose code is missing from the list yields English, and "en" is then stored.
        val pref = PreferenceKeys.translationLanguageSelected
        val translationLanguage = preferenceStorage.getString(pref.createKey().name, pref.value) as String

        return if (translationLanguage.isNotEmpty()) {
            findTranslationLanguage(translationLanguage)
        } else {
            val servicePref = PreferenceKeys.serviceLanguage
            val serviceLanguage = preferenceStorage.getString(servicePref.createKey().name, "NONE") as String
            // valueOf needs the stored text to be an exact constant name of ServiceLanguage,
            // otherwise it throws IllegalArgumentException.
            when (ServiceLanguage.valueOf(serviceLanguage)) {
                ServiceLanguage.NONE -> {
                    findTranslationLanguage("en")
                }
                else -> {
                    val translationLanguage = findTranslationLanguage(ServiceLanguage.valueOf(serviceLanguage).language)
                    saveTranslationLanguage(translationLanguage.languageCode)
                    translationLanguage
                }
            }
        }
    }

    /**
     * Each call goes through getTranslationLanguage, so it reads storage and may save a pick as a
     * side effect.
     */
    fun getVideoCaptionLanguageCode2() = getTranslationLanguage().videoCaptionLanguageCode

    /**
     * Stores the matched code, so an unknown code saves "en" through the English fallback. No flow
     * is updated; readers see the change on their next getTranslationLanguage call.
     */
    fun saveTranslationLanguage(languageCode: String) {
        val language = findTranslationLanguage(languageCode)
        val pref = PreferenceKeys.translationLanguageSelected
        preferenceStorage.setString(pref.createKey().name, language.languageCode)
    }

    /**
     * Follows the same storage-then-defaults steps as loadFilterLanguages, but for the translation
     * list.
     */
    private fun loadTranslationLanguages() {
        val pref = PreferenceKeys.translationLanguages
        val translationLanguagesJson = preferenceStorage.getString(pref.createKey().name, pref.value) as String
        if (translationLanguagesJson.isNotEmpty()) {
            val parameterizedType: ParameterizedType =
                Types.newParameterizedType(List::class.java, TranslationLanguage::class.java)
            val translationLanguages =
                MoshiUtil.fromJson<List<TranslationLanguage>>(translationLanguagesJson, parameterizedType)
            if (translationLanguages != null) {
                this.translationLanguages = translationLanguages
                logger.info("Translation Language has been set from Preference Storage")
                return
            }
        }
        // Reached when the stored JSON is empty or fails to parse to a list.
        this.translationLanguages = defaultTranslationLanguages()
        logger.info("Translation Language has been set from Hard Coding")
    }

    /* Default */
    fun createSelectedFilterLanguageFlow() = MutableStateFlow(emptyFilterLanguage())
    /**
     * The code is empty, so getSelectedLanguageCode2 returns null for this value and
     * findFilterLanguage treats it as no match.
     */
    fun emptyFilterLanguage() = FilterLanguage("", "")

    /**
     * Builds a new mutable list on every call. It is the active list until a repository or stored
     * list replaces it.
     */
    private fun defaultFilterLanguages(): List<FilterLanguage> {
        val filterLanguages = mutableListOf<FilterLanguage>()
        filterLanguages.add(FilterLanguage("en", "English"))
        filterLanguages.add(FilterLanguage("ko", "\ud55c\uad6d\uc5b4"))
        filterLanguages.add(FilterLanguage("vi", "Ti\u00ea\u0301ng Vi\u1eb9\u0302t"))
        filterLanguages.add(FilterLanguage("es", "espan\u0303ol"))
        filterLanguages.add(FilterLanguage("id", "Indonesia"))
        filterLanguages.add(FilterLanguage("zh-CN", "\u4e2d\u6587 (\u7b80\u4f53)"))
        filterLanguages.add(FilterLanguage("zh-TW", "\u4e2d\u6587 (\u7e41\u9ad4)"))
        filterLanguages.add(FilterLanguage("ja", "\u65e5\u672c\u8a9e"))
        filterLanguages.add(FilterLanguage("th", "\u0e44\u0e17\u0e22"))
        filterLanguages.add(FilterLanguage("pt", "portugu\u00eas"))
        filterLanguages.add(FilterLanguage("tr", "T\u00fcrk\u00e7e"))
        filterLanguages.add(FilterLanguage("fr", "fran\u00e7ais"))
        filterLanguages.add(FilterLanguage("ru", "\u0440\u0443\u0441\u0441\u043a\u0438\u0439"))
        filterLanguages.add(FilterLanguage("ar", "\u0629\u06cc\u0628\u0631\u0639\u0644\u0627"))
        filterLanguages.add(FilterLanguage("de", "Deutsch"))
        return filterLanguages
    }

    /**
     * The result of every failed translation lookup. It equals the first default entry.
     */
    private fun defaultTranslationLanguage() = TranslationLanguage("en", "English", "en_US")

    /**
     * Builds a new list on every call. Lookups scan it in this order, so a duplicated code would
     * always resolve to its first entry.
     */
    private fun defaultTranslationLanguages(): List<TranslationLanguage> {
        val translationLanguages = mutableListOf<TranslationLanguage>()
        translationLanguages.add(TranslationLanguage("en", "English", "en_US"))
        translationLanguages.add(TranslationLanguage("ko", "\ud55c\uad6d\uc5b4", "ko_KR"))
        translationLanguages.add(TranslationLanguage("ja", "\u65e5\u672c\u8a9e", "ja_JP"))
        translationLanguages.add(TranslationLanguage("zh-CN", "\u4e2d\u6587 (\u7b80\u4f53)", "zh_CN"))
        translationLanguages.add(TranslationLanguage("zh-TW", "\u4e2d\u6587 (\u7e41\u9ad4)", "zh_TW"))
        translationLanguages.add(TranslationLanguage("es", "espan\u0303ol", "es_ES"))
        translationLanguages.add(TranslationLanguage("fr", "fran\u00e7ais", "fr_FR"))
        translationLanguages.add(TranslationLanguage("de", "Deutsch", "de_DE"))
        translationLanguages.add(TranslationLanguage("ru", "\u0440\u0443\u0441\u0441\u043a\u0438\u0439", "ru_RU"))
        translationLanguages.add(TranslationLanguage("pt", "portugu\u00eas", "pt_BR"))
        translationLanguages.add(TranslationLanguage("it", "Italiano", "it_IT"))
        translationLanguages.add(TranslationLanguage("vi", "Ti\u00ea\u0301ng Vi\u1eb9\u0302t", "vi_VN"))
        translationLanguages.add(TranslationLanguage("th", "\u0e44\u0e17\u0e22", "th_TH"))
        translationLanguages.add(TranslationLanguage("id", "Indonesia", "in_ID"))
        translationLanguages.add(TranslationLanguage("hi", "\u0939\u093f\u0928\u094d\u0926\u0940", "hi_IN"))
        return translationLanguages
    }
}
