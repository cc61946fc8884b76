package co.valmetro.evlera.base.policy

/**
 * Mobile country codes (MCC) the debug carrier setting can pick.
 */
enum class CountryCode(val mcc: String) {
    KR_450("450"),
    US_310("310"),
    DE_262("262"),
    TH_520("520"),
}
