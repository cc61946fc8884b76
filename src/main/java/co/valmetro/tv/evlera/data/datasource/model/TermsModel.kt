/*
 * Builds the fixed list of terms documents, each pairing a numeric id with a localized title from
 * string resources and the URL of its page. The language code is put into the URLs as given, with
 * no checking or encoding.
 */
package co.valmetro.tv.evlera.data.datasource.model

import android.content.Context
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.common.DataConfig
import co.valmetro.tv.evlera.data.vo.TermsVO

class TermsModel(
    private val context: Context
) {
    fun getTermsList(language: String): List<TermsVO> {
        // The privacy URL uses its own host instead of BASE_TERM_URL and puts the language in the
        // file name, so "en" gives privacy_en.html; the open-source page takes no language.
        return mutableListOf(
            TermsVO(
                200,
                context.getString(R.string.terms_fragment_privacy),
                "https://privacy.service.example/app/privacy_$language.html"
            ),
            TermsVO(
                201,
                context.getString(R.string.terms_fragment_agreement),
                "${DataConfig.Url.BASE_TERM_URL}/static/terms/agreement?languageCode=$language"
            ),
            TermsVO(
                202,
                context.getString(R.string.terms_fragment_paid),
                "${DataConfig.Url.BASE_TERM_URL}/static/terms/paid?languageCode=$language"
            ),
            TermsVO(
                203,
                context.getString(R.string.terms_fragment_policy),
                "${DataConfig.Url.BASE_TERM_URL}/static/terms/policy?languageCode=$language"
            ),
            TermsVO(
                204,
                context.getString(R.string.terms_fragment_open_source),
                "${DataConfig.Url.BASE_TERM_URL}/static/license/opensource"
            )
        ).apply {
            // Only the exact, case-sensitive code "ko" appends entry 205, so Korean callers get
            // six rows (200 to 205 in order) and all others get five.
            if (language == "ko") {
                add(
                    TermsVO(
                        205,
                        context.getString(R.string.terms_fragment_youth_protection),
                        "${DataConfig.Url.BASE_TERM_URL}/static/terms/youth_protection_policy"
                    )
                )
            }
        }
    }
}
