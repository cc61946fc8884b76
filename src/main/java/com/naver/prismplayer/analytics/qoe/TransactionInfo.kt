/*
 * Holds transaction identifiers that Gson maps to short JSON keys such as tid and sid, and prints
 * them one field at a time.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TransactionInfo(
    @SerializedName("tid")
    @Expose
    var transactionId: String,
    @SerializedName("tidgt")
    @Expose
    var tidGenerationTime: Long?,
    @SerializedName("sid")
    @Expose
    var serviceId: Int?,
    @SerializedName("osid")
    @Expose
    var ownerServiceId: Int?,
    @SerializedName("st")
    @Expose
    var serviceType: String?
) {
    /**
     * The indent flag is passed unchanged to printObject, whose block prints one line per field.
     */
    fun print(indent: Boolean = false) {
        printObject("TransactionInfo", indent) {
            // transactionId is non-null, so it is always printed; each nullable field after it is
            // printed only when set, so a missing value produces no line.
            print("transactionId: ${this@TransactionInfo.transactionId}")
            this@TransactionInfo.tidGenerationTime?.let {
                print("tidGenerationTime: $it")
            }
            this@TransactionInfo.serviceId?.let {
                print("serviceId: $it")
            }
            this@TransactionInfo.ownerServiceId?.let {
                print("ownerServiceId: $it")
            }
            this@TransactionInfo.serviceType?.let {
                print("serviceType: $it")
            }
        }
    }
}
