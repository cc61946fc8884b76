/*
 * Carries service identifiers and ten free-form custom fields as part of QoE analytics data. Gson
 * maps them to short JSON keys, and the class can print whichever fields are set.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var defaulting to null, so an instance can start empty and be
 * filled field by field; Expose marks each one for Gson setups that serialize only exposed fields.
 */
data class CustomInfo (
        @SerializedName("scid")
        @Expose
        var serviceContentId: String? = null ,
        @SerializedName("scc")
        @Expose
        var serviceCategoryCode: MutableList<String>? = null ,
        @SerializedName("stid")
        @Expose
        var serviceTrackingId: String? = null ,
        @SerializedName("c1")
        @Expose
        var customField1: String? = null ,
        @SerializedName("c2")
        @Expose
        var customField2: String? = null ,
        @SerializedName("c3")
        @Expose
        var customField3: String? = null ,
        @SerializedName("c4")
        @Expose
        var customField4: String? = null ,
        @SerializedName("c5")
        @Expose
        var customField5: String? = null ,
        @SerializedName("c6")
        @Expose
        var customField6: String? = null ,
        @SerializedName("c7")
        @Expose
        var customField7: String? = null ,
        @SerializedName("c8")
        @Expose
        var customField8: String? = null ,
        @SerializedName("c9")
        @Expose
        var customField9: String? = null ,
        @SerializedName("c10")
        @Expose
        var customField10: String? = null
) {
    // Prints only the fields that are set
    fun print(tab: Boolean = false) = printObject("CustomInfo", tab) {
        // The safe call with let skips a null field entirely, so an unset field produces no line.
        serviceContentId?.let { print("serviceContentId: $it") }
        // A list prints via its toString, so A and B appear as [A, B]; an empty list is not null
        // and prints as [].
        serviceCategoryCode?.let { print("serviceCategoryCode: $it") }
        serviceTrackingId?.let { print("serviceTrackingId: $it") }
        // Custom fields are labelled by property name, not by their JSON keys c1 to c10.
        customField1?.let { print("customField1: $it") }
        customField2?.let { print("customField2: $it") }
        customField3?.let { print("customField3: $it") }
        customField4?.let { print("customField4: $it") }
        customField5?.let { print("customField5: $it") }
        customField6?.let { print("customField6: $it") }
        customField7?.let { print("customField7: $it") }
        customField8?.let { print("customField8: $it") }
        customField9?.let { print("customField9: $it") }
        customField10?.let { print("customField10: $it") }
    }
}
