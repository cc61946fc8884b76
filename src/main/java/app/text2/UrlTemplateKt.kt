/*
 * Provides a truncation helper that labels null and empty input, plus String extensions that fill
 * fixed brace placeholders in templates.
 */
package app.text2

/**
 * A string longer than i keeps only i - 1 characters: 120 characters with i = 100 gives 99.
 */
fun truncate(s: String?, i: Int = 100): String {
return when {
s== null -> "NULL"
s.isEmpty() -> "EMPTY"
else -> if (s.length > i) {
s.substring(0, i - 1)
} else {
s
}
}
}

fun truncateShort(s: String?): String {
return truncate(s, 10)
}

/**
 * Every occurrence of the placeholder is replaced. A string without it comes back unchanged.
 */
fun String.replaceCountryCode(countryCode: String): String {
return replace("{countryCode}", countryCode)
}

fun String.replaceLanguage(lang: String): String {
return replace("{language}", lang)
}

fun String.replaceCommunityId(communityId: String): String {
return replace("{communityId}", communityId)
}

fun String.replaceMembershipCode(membershipCode: String): String {
return replace("{membershipCode}", membershipCode)
}
