package co.valmetro.evlera.ui.community.sms

enum class SmsVerificationActionType {
    /**
     * fromName matches these lowercase names exactly and case-sensitively, so renaming one makes
     * its old name resolve to write.
     */
    write, report;

    companion object {
        // Falls back to write when no constant has the given name
        fun fromName(name: String): SmsVerificationActionType =
            values().firstOrNull { smsVerificationActionType ->
                smsVerificationActionType.name == name
            } ?: write
    }
}
