/*
 * Custom data whose type string is supplied by the caller instead of a fixed constant.
 */
package com.navercorp.vlogcommon.data.models

class VlogUnknownCustomData(override val type: String) : VlogCustomData()
