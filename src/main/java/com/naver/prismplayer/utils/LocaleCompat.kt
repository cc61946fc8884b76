/*
 * Maps language codes found in media metadata to a Locale plus a display name and an optional
 * variant label. The codes may be two letters, three letters, or tag-like forms such as "pt-BR". A
 * hand-written table keyed by three-letter codes is checked first. A table built from the
 * platform's available locales fills in other three-letter to two-letter conversions, and anything
 * still unmatched is parsed directly into a Locale. Every entry point is a stateless companion
 * function, and both tables are built lazily on first use.
 */
package com.naver.prismplayer.utils

import java.util.Locale

/**
 * Polyfill for multilingual utils on the platform
 */
class LocaleCompat(
    val locale: Locale,
    val displayName: String = locale.getDisplayName(locale).replaceFirstChar {
        /**
         * Uppercases the first character using the locale's own casing rules, so a native name
         * that the platform returns in lowercase is capitalized.
         */
        if (it.isLowerCase()) it.titlecase(locale) else it.toString()
    },
    val variantName: String? = null
) {
    companion object {
        val THAILAND = Locale("th", "TH")
        val HONG_KONG = Locale("zh", "HK")
        val SINGAPORE = Locale("zh", "SG")
        val SPAIN = Locale("es", "ES")
        val INDONESIA = Locale("in", "ID")
        val MALAYSIA = Locale("ms", "MY")
        val VIETNAM = Locale("vi", "VN")
        val PORTUGAL = Locale("pt", "PT")
        val BRAZIL = Locale("pt", "BR")
        val TURKEY = Locale("tr", "TR")
        val RUSSIA = Locale("ru", "RU")

        /**
         * Several keys share a Locale ("zcn" and "zho", "fre" and "fra"). mapOf keeps insertion
         * order, so a reverse search by Locale returns "zcn" and "fre".
         */
        private val customLocaleCompatMap: Map<String, LocaleCompat> by lazy {
            // Language Code (ISO 639-2)
            mapOf(
                "eng" to LocaleCompat(Locale.US, "English"),
                "tha" to LocaleCompat(THAILAND, "ไทย"),
                "twn" to LocaleCompat(Locale.TAIWAN, "中文", "繁體"),
                "kor" to LocaleCompat(Locale.KOREA, "한국어"),
                "zhk" to LocaleCompat(HONG_KONG, "中文", "香港"),
                "zcn" to LocaleCompat(Locale.CHINA, "中文", "简体"),
                "zho" to LocaleCompat(Locale.CHINA, "中文", "简体"),
                "jpn" to LocaleCompat(Locale.JAPAN, "日本語"),
                "spa" to LocaleCompat(SPAIN, "Español", "España"),
                "ind" to LocaleCompat(INDONESIA, "Indonesia"),
                "mys" to LocaleCompat(MALAYSIA, "Malaysia"),
                "vie" to LocaleCompat(VIETNAM, "Tiếng Việt"),
                "por" to LocaleCompat(PORTUGAL, "Português"),
                "bra" to LocaleCompat(BRAZIL, "Português", "Brasil"),
                "tur" to LocaleCompat(TURKEY, "Türkçe"),
                "ita" to LocaleCompat(Locale.ITALY, "Italiano"),
                "deu" to LocaleCompat(Locale.GERMANY, "Deutsch"),
                "rus" to LocaleCompat(RUSSIA, "Русский"),
                "fre" to LocaleCompat(Locale.FRANCE, "Français"),
                "fra" to LocaleCompat(Locale.FRANCE, "Français")
            )
        }


        /**
         * Locales whose isO3Language throws or is empty are dropped. When several locales share a
         * three-letter code, toMap keeps the last one.
         */
        private val systemLanguageMap: Map<String, String> by lazy {
            // Language Code (ISO 639-2) -> ISO 639-1
            // Create map from ISO 639-2 to ISO 639-1 languages, which `Locale.getAvailableLocales()` will return to map with ISO 639-2 only
            Locale.getAvailableLocales().mapNotNull {
                (runCatching { it.isO3Language }.getOrNull())
                    ?.toLowerCaseUs()
                    ?.emptyToNull()
                    ?.to(it.language)
            }.toMap()
        }

        /**
         * Keys are whole hyphenated tags, matched case-sensitively against the full code in
         * parseLocale.
         */
        private val additionalIsoLanguageReplacements: Map<String, String> by lazy {
            mapOf(
                "ms-ind" to "in",
                "no-nob" to "nb",
                "no-nno" to "nn",
                "ak-twi" to "tw",
                "hbs-bos" to "bs",
                "hbs-hrv" to "hr",
                "hbs-srp" to "sr",
            )
        }

        /**
         * Find system language code from ISO 639-2/1 language code
         */
        @JvmStatic
        fun toSystemLanguage(iso2Language: String, region: String? = null): String {
            // Tracing "pt": with region "BR" it matches the BRAZIL entry and yields "bra". With no
            // region it yields the first pt entry, "por". An unmatched code falls back to a
            // reverse search of systemLanguageMap, then to the input unchanged.
            return if(iso2Language.length == 2) {
                (findEntryByLocale(iso2Language, region)?.first ?:
                systemLanguageMap.entries.find { (_, v) -> v == iso2Language }?.key) ?: iso2Language
            } else {
                iso2Language
            }
        }

        /**
         * Convert ISO 639-2 language code to ISO 639-1 language code
         */
        @JvmStatic
        fun toIso2Language(iso3Language: String): String {
            if(iso3Language.length != 3) return iso3Language
            // The custom table wins, so "twn" gives "zh". findByCode lowercases its input, but the
            // systemLanguageMap lookup uses the code exactly as passed.
            return findByCode(iso3Language)?.locale?.language ?: systemLanguageMap[iso3Language] ?: iso3Language
        }

        @JvmStatic
        fun normalizeLanguage(language: String): String {
            return if(language.length == 3) toIso2Language(language) else language
        }

        /**
         * Find language code from ISO 639-2/1 language code
         */
        @JvmStatic
        fun find(code: String?, region: String? = null): LocaleCompat? {
            // A null code returns null. Other lengths, and any two- or three-letter code not found
            // in the tables, go to parseLocale, which may still build an entry with a platform
            // display name.
            return code?.let {
                 when(it.length) {
                     2 -> findEntryByLocale(it, region)?.second
                     3 -> findByCode(it)
                     else -> null
                 }?: parseLocale(it)
            }
        }

        private fun findEntryByLocale(code: String, region: String?): Pair<String, LocaleCompat>? {
            if(code.isBlank()) return null
            val locale = createLocale(code, region)
            return customLocaleCompatMap.entries.find {
                // When a region is given, only an exact Locale match counts. Without a region, a
                // bare language match is also accepted.
                it.value.locale == locale || (region == null && it.value.locale.language == code)
            }?.toPair()
        }

        private fun findByCode(code: String): LocaleCompat? {
            if(code.isBlank()) return null
            val lowercaseCode = code.lowercase(Locale.US)
            return customLocaleCompatMap[lowercaseCode]
        }

        fun createLocale(language: String, region: String? = null): Locale {
            return when {
                // A blank region is treated the same as a missing one.
                region.isNullOrBlank() -> Locale(language)
                else -> Locale(language, region)
            }
        }

        private fun parseLocale(code: String): LocaleCompat? {
            val idx = code.indexOfFirst { it == '_' || it == '-' }
            return try {
                // idx <= 0 covers both "no separator" and "leading separator"; in either case the
                // whole code is passed to Locale.
                if (idx <= 0) {
                    LocaleCompat(Locale(code))
                } else {
                    // Tracing "no-nob": it maps to "nb", no custom entry has nb, so the result is
                    // LocaleCompat(Locale("nb")). "pt-BR" is not a key, so it splits into
                    // Locale("pt","BR") and gets the platform's display name.
                    additionalIsoLanguageReplacements.get(code)
                        ?.let { findEntryByLocale(it, null)?.second ?: LocaleCompat(Locale(it)) }
                        ?: LocaleCompat(Locale(code.substring(0, idx), code.substring(idx + 1)))
                }
            } catch (e: Throwable) {
                // Any exception, including one raised while building the display name, yields null
                // instead of propagating.
                null
            }
        }
    }
}
