/*
 * Supplies locale strings from the app's resource configuration and the SIM's mobile country and
 * network codes, and lets debug or test runs force fixed codes. loadCarrierCodes must run first:
 * it sets appContext, which every locale getter reads, and fills the lateinit code fields. It also
 * reads AppGlobals.config, so AppGlobals.initialize must have run before it.
 */
package co.valmetro.evlera.base.android.util

import android.content.Context
import android.telephony.TelephonyManager
import co.valmetro.evlera.base.android.debug.DebugSettings
import co.valmetro.evlera.base.policy.CountryCode
import java.util.Locale

object CarrierInfo {
    lateinit var appContext: Context

    val countryCode: String
        get() = locale.country

    val locale: Locale
        get() = appContext.resources.configuration.locale

    val localeTag: String
        get() {
            // Joins language and country with an underscore, e.g. "en" and "US" give "en_US"; with
            // an empty country only "en" is returned.
            locale.let {
                val countryCode = it.country
                var languageCode = it.language
                if (countryCode.isNotEmpty()) {
                    languageCode += "_$countryCode"
                }
                return languageCode
            }
        }

    lateinit var mobileCountryCode: String
    lateinit var mobileNetworkCode: String

    fun loadCarrierCodes(context: Context) {
        appContext = context
        var mcc: String
        var mnc: String
        try {
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val carrierInfo = manager.simOperator
            if (carrierInfo != null && carrierInfo.isNotEmpty()) {
                // The operator string splits into three MCC digits and the rest, e.g. "45005"
                // gives "450" and "05". A string shorter than three characters throws here, and
                // the outer catch then leaves both codes empty.
                mcc = carrierInfo.substring(0, 3)
                mnc = try {
                    carrierInfo.substring(3)
                } catch (e: Exception) {
                    ""
                }
            } else {
                mcc = ""
                mnc = ""
            }
        } catch (e: Exception) {
            mcc = ""
            mnc = ""
        }

        // The debug settings may override the carrier codes
        if (AppGlobals.config.isDebugOrTestFlag) {
            // Only settings 1 to 5 override; any other value keeps the SIM codes, and 3 and 4 give
            // the same pair.
            when (DebugSettings.getMcc(context)) {
                2 -> {
                    mcc = CountryCode.KR_450.mcc
                    mnc = "05"
                }
                3, 4 -> {
                    mcc = CountryCode.US_310.mcc
                    mnc = "004"
                }
                5 -> {
                    mcc = CountryCode.DE_262.mcc
                    mnc = "01"
                }
                1 -> {
                    mcc = CountryCode.TH_520.mcc
                    mnc = "01"
                }
            }
        }
        mobileCountryCode = mcc
        mobileNetworkCode = mnc
    }
}
