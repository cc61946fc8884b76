package com.naver.prismplayer.analytics.qoe

import pp.a_2
import pp.c_2

/**
 * Every property defaults to null, so CustomInfo() with no arguments is valid. Because this is a
 * data class with a MutableList property, equals and hashCode follow the list's contents, and
 * changing the list changes both.
 */
data class CustomInfo (
        @c_2("scid")
        @a_2
        var serviceContentId: String? = null ,
        @c_2("scc")
        @a_2
        var serviceCategoryCode: MutableList<String>? = null ,
        @c_2("stid")
        @a_2
        var serviceTrackingId: String? = null ,
        @c_2("c1")
        @a_2
        var customField1: String? = null ,
        @c_2("c2")
        @a_2
        var customField2: String? = null ,
        @c_2("c3")
        @a_2
        var customField3: String? = null ,
        @c_2("c4")
        @a_2
        var customField4: String? = null ,
        @c_2("c5")
        @a_2
        var customField5: String? = null ,
        @c_2("c6")
        @a_2
        var customField6: String? = null ,
        @c_2("c7")
        @a_2
        var customField7: String? = null ,
        @c_2("c8")
        @a_2
        var customField8: String? = null ,
        @c_2("c9")
        @a_2
        var customField9: String? = null ,
        @c_2("c10")
        @a_2
        var customField10: String? = null
) {
    // Prints only the fields that are set
    fun print(tab: Boolean = false) = printObject("CustomInfo", tab) {
        // Fields print in constructor order.
        serviceContentId?.let { print("serviceContentId: $it") }
        // An empty list is still non-null, so it prints as "serviceCategoryCode: []".
        serviceCategoryCode?.let { print("serviceCategoryCode: $it") }
        serviceTrackingId?.let { print("serviceTrackingId: $it") }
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
